/*
 * Runs promotion queries and redemption mutations through Apollo on the IO dispatcher and turns
 * each outcome into a response object. A reply with data gives Success, a reply without data gives
 * Error with status 200, an HTTP failure gives Error with that status code, and any other Apollo
 * failure gives Failed. Fetched results pass through a set of private toData overloads, one for
 * each query type, into the Promotion model. Date strings are parsed with a UTC pattern.
 */
package com.zalratra.bnc.promotions

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import com.cyvotix.promotions.EventDetail
import com.cyvotix.promotions.GeneralMerchandiseDetail
import com.cyvotix.promotions.Promotion
import com.cyvotix.promotions.PromotionDetail
import com.cyvotix.promotions.PromotionsResponse
import com.cyvotix.promotions.RedeemResponse
import com.cyvotix.promotions.SchoolPromotionInformation

import java.net.HttpURLConnection
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import mutation.RedeemPromotionsMutation

import query.PromotionsQuery

import type.PromotionSearchInput
import type.RedeemPromotionInput

class PromotionsGraphQLService(
    private val apolloClientApi: ApolloClient
) : PromotionsGraphQLApiService {

    // Expected pattern is : "2020-01-10T00:00:00.000Z". A new format on each use, as
    // SimpleDateFormat is not thread-safe and fetches can run at once on IO threads.
    private val dateFormat get() =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).apply {
            // The pattern quotes Z as a literal, so this UTC zone decides the meaning:
            // "2020-01-10T00:00:00.000Z" parses to midnight UTC on that day, not to local
            // midnight.
            timeZone = TimeZone.getTimeZone("UTC")
        }

    override suspend fun getPromotions(
        profileId: String?,
        schoolID: String?,
        featured: Boolean?,
        page: Int,
        limit: Int
    ): PromotionsResponse = withContext(Dispatchers.IO) {
        // ApolloHttpException is a subtype of ApolloException, so it has to be caught first for
        // the HTTP status to reach the Error response.
        try {
            val query =
                PromotionsQuery.builder()
                    .params(
                        PromotionSearchInput
                            .builder()
                            .forProfile(profileId)
                            .schoolId(schoolID)
                            .page(page)
                            .isFeatured(featured)
                            .limit(limit)
                            .build()
                    )
                    .build()
            // toDeferred().await() suspends until Apollo delivers the response; data() is null
            // when the response carries no data.
            val result = apolloClientApi.query(query)
                .toDeferred().await().data()
            if (result != null) {
                PromotionsResponse.Success(
                    statusCode = HttpURLConnection.HTTP_OK,
                    promotions = toData(result.promotions())
                )
            } else {
                // The request itself succeeded, so the Error reports status 200 rather than an
                // HTTP failure code.
                PromotionsResponse.Error(
                    statusCode = HttpURLConnection.HTTP_OK,
                    message = "Failed to fetch promotions"
                )
            }
        } catch (e: ApolloHttpException) {
            // rawResponse() is the OkHttp response, and code() is its HTTP status, for example 404
            // or 500.
            val code = e.rawResponse()!!.code()
            val message: String = e.message()
            PromotionsResponse.Error(statusCode = code, message = message)
        } catch (e: ApolloException) {
            // Any other Apollo failure, such as a network error, is returned as the exception
            // itself rather than as a status and message.
            PromotionsResponse.Failed(exception = e)
        }
    }

    override suspend fun redeemPromotions(
        promotionIds: List<String>
    ): RedeemResponse = withContext(Dispatchers.IO) {
        try {
            // One RedeemPromotionInput is built for each id, in the given order. An empty id list
            // still sends a mutation, with no redemptions.
            val inputList = mutableListOf<RedeemPromotionInput>()
            promotionIds.forEach { id ->
                val input = RedeemPromotionInput.builder()
                    .promotionId(id)
                    .build()
                inputList.add(input)
            }

            val mutation = RedeemPromotionsMutation.builder()
                .redemptions(inputList)
                .build()
            val result = apolloClientApi.mutate(mutation)
                .toDeferred().await()
            // Success depends only on whether data is present; the content of the returned data is
            // not checked.
            if (result.data() != null) {
                RedeemResponse.Success
            } else {
                RedeemResponse.Error(
                    statusCode = HttpURLConnection.HTTP_OK,
                    message = "Failed to redeem promotions"
                )
            }
        } catch (e: ApolloHttpException) {
            val code = e.rawResponse()!!.code()
            val message: String = e.message()
            RedeemResponse.Error(statusCode = code, message = message)
        } catch (e: ApolloException) {
            RedeemResponse.Failed(exception = e)
        }
    }

    /**
     * Results are mapped in order, so the list keeps the server's order for the requested page.
     */
    private fun toData(promotions: PromotionsQuery.Promotions): List<Promotion> {
        val dataList = mutableListOf<Promotion>()

        promotions.results().forEach {
            dataList.add(toData(it))
        }
        return dataList
    }

    /**
     * Start and end dates have to match dateFormat. Only the first school entry is mapped, so
     * schools() has to hold at least one entry. Optional sections such as redemption, merchandise
     * and event content become null when the query leaves them out.
     */
    private fun toData(result: PromotionsQuery.Result): Promotion {
        return Promotion(
            startDate = dateFormat.parse(result.startDate())!!,
            endDate = dateFormat.parse(result.endDate())!!,
            id = result._id(),
            type = result.type().toString(),
            imageUrl = result.imageUrl(),
            isFeatured = result.isFeatured(),
            isRedeemable = result.isRedeemable(),
            showExpiration = result.showExpiration(),
            detailsContent = toData(result.detailsContent()),
            redemptionContent = result.redemptionContent()?.let { toData(it) },
            description = result.description(),
            geofencingRadius = result.geofencingRadius(),
            generalMerchandiseDetails = result.geoGMContent()?.let { toData(it) },
            schools = arrayListOf(toData(result.schools()[0])),
            geoEventContent = result.geoEventContent()?.let { toData(it) },
            noActionLink = result.noActionLink()
        )
    }

    /**
     * Unlike redemption content, details content also carries hasButton.
     */
    private fun toData(content: PromotionsQuery.DetailsContent): PromotionDetail {
        return PromotionDetail(
            title = content.title(),
            description = content.description(),
            finePrint = content.finePrint(),
            button = content.button(),
            hasButton = content.hasButton()
        )
    }

    /**
     * Redemption content maps to the same PromotionDetail type but passes no hasButton value.
     */
    private fun toData(content: PromotionsQuery.RedemptionContent): PromotionDetail {
        return PromotionDetail(
            title = content.title(),
            description = content.description(),
            finePrint = content.finePrint(),
            button = content.button()
        )
    }

    /**
     * Only promotionUrl comes from the query; the first constructor argument is always null.
     */
    private fun toData(school: PromotionsQuery.School): SchoolPromotionInformation {
        return SchoolPromotionInformation(
            null,
            promotionUrl = school.promotionUrl()
        )
    }

    /**
     * The query's button and description fields become buttonTitle and summary.
     */
    private fun toData(content: PromotionsQuery.GeoGMContent): GeneralMerchandiseDetail {
        return GeneralMerchandiseDetail(
            title = content.title(),
            buttonTitle = content.button(),
            summary = content.description()
        )
    }

    /**
     * Event dates are optional, unlike the promotion's own dates, and the timezone string is
     * copied unchanged.
     */
    private fun toData(content: PromotionsQuery.GeoEventContent): EventDetail {
        return EventDetail(
            title = content.title(),
            buttonTitle = content.button(),
            eventDescription = content.description(),
            startDate = if (content.startDate() != null) {
                // A null date string and an empty one both give null. Any other string has to
                // match dateFormat, for example "2020-03-01T18:00:00.000Z".
                if (content.startDate().isNullOrEmpty()) {
                    null
                } else {
                    dateFormat.parse(content.startDate())
                }
            } else {
                null
            },
            endDate = if (content.endDate() != null) {
                if (content.endDate().isNullOrEmpty()) {
                    null
                } else {
                    dateFormat.parse(content.endDate())
                }
            } else {
                null
            },
            timezone = content.timezone()
        )
    }
}
