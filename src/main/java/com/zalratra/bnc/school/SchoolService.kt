/*
 * Fetches the school list and single-school details through an Apollo GraphQL client, and converts
 * the generated query results into the app's own School, SchoolDetail and related data classes.
 * Each public method switches to the IO dispatcher, builds a SchoolSearchInput, awaits the query
 * as a Deferred, and maps the outcome into a sealed response. That response is Success with mapped
 * data, Error with a status code and message, or Failed with the caught exception. The private
 * toData extensions run only while building a Success, nesting from a query result down into its
 * theme, location and toggle objects.
 */
package com.zalratra.bnc.school

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import query.SchoolDetailQuery
import query.SchoolsQuery
import type.SchoolSearchInput
import type.SortDirection

class SchoolService(private val apolloClientApi: ApolloClient) : SchoolApiService {

    /**
     * Requests all schools sorted by title ascending, capped at 9999 results by the limit sent
     * with the query.
     */
    override suspend fun getSchools(): SchoolsResponse {
        return withContext(Dispatchers.IO) {
            try {
                val searchInput = SchoolSearchInput
                    .builder()
                    .sort("title")
                    .sortDir(SortDirection.ASC)
                    .limit(9999)
                    .build()

                val response = apolloClientApi.query(SchoolsQuery.builder().params(searchInput).build()).toDeferred().await()

                val schools = mutableListOf<School>()
                // The 200 status marks a request that succeeded over HTTP but returned no data.
                val data = response.data() ?: return@withContext SchoolsResponse.Error(200, "Failed to retrieve schools.")
                // An empty results list still produces Success with an empty list, not an Error.
                data.schools().results().forEach { school ->
                    schools.add(school.toData())
                }

                SchoolsResponse.Success(schools)
            } catch (e: ApolloHttpException) {
                // HTTP-level failures report the raw response's status code. This clause comes
                // before the broader ApolloException clause so that those failures get an Error
                // rather than a Failed.
                SchoolsResponse.Error(e.rawResponse()!!.code(), e.message())
            } catch (e: ApolloException) {
                // Any other Apollo failure, such as a network or parse error, is passed back
                // unchanged inside Failed.
                SchoolsResponse.Failed(e)
            }
        }
    }

    /**
     * Filters by school number with a limit of 1, and uses only the first result.
     */
    override suspend fun getSchoolByNumber(schoolNumber: String): SchoolResponse {
        return withContext(Dispatchers.IO) {
            try {
                val searchInput = SchoolSearchInput
                    .builder()
                    .schoolNumber(schoolNumber)
                    .limit(1)
                    .build()

                val response = apolloClientApi.query(SchoolDetailQuery.builder().params(searchInput).build()).toDeferred().await()

                // Both missing data and an empty result list, for example an unknown school
                // number, end in the same Error with code 200.
                if (response.data() != null && response.data()!!.schools().results().isNotEmpty()) {
                    SchoolResponse.Success(response.data()!!.schools().results()[0].toData())
                } else {
                    SchoolResponse.Error(200, "Failed to retrieve school detail.")
                }
            } catch (e: ApolloHttpException) {
                SchoolResponse.Error(e.rawResponse()!!.code(), e.message())
            } catch (e: ApolloException) {
                SchoolResponse.Failed(e)
            }
        }
    }

    /**
     * Maps one list entry, including its nested theme, into a School.
     */
    private fun SchoolsQuery.Result.toData() =
        School(
            id = this._id(),
            title = this.title(),
            titleShort = this.titleShort(),
            schoolNumber = this.schoolNumber(),
            theme = this.theme().toData()
        )

    private fun SchoolsQuery.Theme.toData() =
        SchoolTheme(
            primaryColorHex = this.primaryColorHex(),
            logoUrl = this.logoUrl()
        )

    /**
     * Geotargeting, LIS and hideTextbooks reduce to Activable, while feedback and loyalty keep
     * their extra fields.
     */
    private fun SchoolDetailQuery.Result.toData() =
        SchoolDetail(
            id = this._id(),
            title = this.title(),
            titleShort = this.titleShort(),
            schoolNumber = this.schoolNumber(),
            location = this.location().toData(),
            theme = this.theme().toData(),
            feedback = this.feedback().toData(),
            geotargeting = this.geotargeting().toData(),
            LIS = this.LIS().toData(),
            loyalty = this.loyalty().toData(),
            storeId = this.storeId(),
            storeName = this.storeName(),
            storeFrontUrl = this.storeFrontUrl(),
            apparelUrl = this.apparelUrl(),
            textBooksUrl = this.textBooksUrl(),
            faqUrl = this.faqUrl(),
            state = this.state(),
            region = this.region(),
            territory = this.territory(),
            hideTextbooks = this.hideTextbooks().toData()
        )

    private fun SchoolDetailQuery.Theme.toData() =
        SchoolTheme(
            primaryColorHex = this.primaryColorHex(),
            logoUrl = this.logoUrl()
        )

    private fun SchoolDetailQuery.Location.toData() =
        SchoolLocation(
            latitude = this.latitude(),
            longitude = this.longitude()
        )

    /**
     * Geotargeting, LIS and HideTextbooks share the Activable shape, which carries only the
     * isActive flag.
     */
    private fun SchoolDetailQuery.Geotargeting.toData() =
        Activable(
            isActive = this.isActive
        )

    private fun SchoolDetailQuery.LIS.toData() =
        Activable(
            isActive = this.isActive
        )

    /**
     * Keeps the minimum number of days between feedback prompts alongside the flag.
     */
    private fun SchoolDetailQuery.Feedback.toData() =
        Feedback(
            isActive = this.isActive,
            minDaysBetweenPrompts = this.minDaysBetweenPrompts()
        )

    private fun SchoolDetailQuery.Loyalty.toData() =
        LoyaltyConfig(
            isActive = this.isActive,
            baristaType = this.baristaType(),
            selfServedType = this.selfServedType(),
            logoUrl = this.logoUrl()
        )

    private fun SchoolDetailQuery.HideTextbooks.toData() =
        Activable(
            isActive = this.isActive
        )

}
