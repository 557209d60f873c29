/*
 * Reads and updates a user's loyalty card state through GraphQL, and reads transaction history
 * through a REST call. Each public method returns a Success, Error or Failed response instead of
 * throwing. An HTTP error becomes Error with its status code, and other Apollo failures become
 * Failed. The three GraphQL methods switch to the IO dispatcher, await the Apollo call as a
 * deferred, and map the generated loyalty type into UserLoyalty with the matching toData overload.
 * A missing field in a GraphQL response is raised as an ApolloException inside the try, so it ends
 * in the Failed branch.
 */
package com.zalratra.bnc.loyalty

import com.apollographql.apollo.ApolloClient
import com.apollographql.apollo.coroutines.toDeferred
import com.apollographql.apollo.exception.ApolloException
import com.apollographql.apollo.exception.ApolloHttpException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import mutation.RedeemLoyaltyRewardMutation
import mutation.ScanLoyaltyCardMutation
import query.LoyaltyQuery
import type.RedeemLoyaltyRewardInput
import type.ScanLoyaltyCardInput

class LoyaltyService(
    private val restApi: LoyaltyRestApi,
    private val apolloClientApi: ApolloClient
) : LoyaltyApiService {

    override suspend fun getUserLoyalty() = withContext(Dispatchers.IO) {
        try {
            val query = LoyaltyQuery.builder().build()
            val response = apolloClientApi.query(query).toDeferred().await()
            UserLoyaltyResponse.Success(
                toData(response.data()?.loyalty() ?: throw ApolloException("Missing loyalty data"))
            )
        } catch (e: ApolloHttpException) {
            // The status code comes from the raw HTTP response attached to the exception, and the
            // message from the exception itself.
            UserLoyaltyResponse.Error(e.rawResponse()?.code()!!, e.message())
        } catch (e: ApolloException) {
            UserLoyaltyResponse.Failed(e)
        }
    }

    /**
     * This method does not suspend or switch dispatcher: execute runs the call synchronously on
     * the caller's thread. It catches any Exception, not only Apollo ones, and returns it as
     * Failed.
     */
    override fun loyaltyTransactions(userId: String, schoolId: String, cardType: LoyaltyCardType) = try {
        // Query parameters: the school id is sent under the key store and the card type under
        // type.
        val params = HashMap<String, Any>().apply {
            put("store", schoolId)
            put("type", cardType)
        }
        val response = restApi.loyaltyTransactions(userId, params).execute()
        // A success status with a null body is not Success. It falls through to Error with the
        // response's code and message.
        if (response.isSuccessful && response.body() != null) {
            LoyaltyTransactionsResponse.Success(response.body()!!.results)
        } else {
            LoyaltyTransactionsResponse.Error(response.code(), response.message())
        }
    } catch (e: Exception) {
        LoyaltyTransactionsResponse.Failed(e)
    }

    /**
     * The card type string is mapped to the generated GraphQL enum with safeValueOf before it is
     * sent. On success, the result is the loyalty state returned by the redeem mutation.
     */
    override suspend fun redeemReward(cardType: String) = withContext(Dispatchers.IO) {
        try {
            val mutation = RedeemLoyaltyRewardMutation.builder()
                .redeemInput(RedeemLoyaltyRewardInput
                        .builder()
                        .type(type.LoyaltyCardType.safeValueOf(cardType))
                        .build())
                .build()
            val response = apolloClientApi.mutate(mutation).toDeferred().await()
            // A null at either redeemLoyaltyReward or loyalty throws ApolloException, which gives
            // Failed rather than Success.
            LoyaltyResponse.Success(toData(response.data()?.redeemLoyaltyReward()?.loyalty() ?: throw ApolloException("Missing loyalty data")))
        } catch (e: ApolloHttpException) {
            LoyaltyResponse.Error(e.rawResponse()?.code()!!, e.message())
        } catch (e: ApolloException) {
            LoyaltyResponse.Failed(e)
        }
    }

    /**
     * Sends the scanned card id and purchase count. The server's success flag then chooses between
     * Success and an Error reported by the server.
     */
    override suspend fun scanCafeCard(qrCode: LoyaltyQRCode) = withContext(Dispatchers.IO) {
        try {
            val mutation = ScanLoyaltyCardMutation.builder()
                    .cardInput(ScanLoyaltyCardInput
                            .builder()
                            .cardId(qrCode.cardID)
                            .purchaseCount(qrCode.purchaseCount)
                            .build())
                    .build()
            val response = apolloClientApi.mutate(mutation).toDeferred().await()
            // If the scanLoyaltyCard payload is missing, the exception is thrown before the
            // success flag is read, so the result is Failed.
            if ((response.data()?.scanLoyaltyCard() ?: throw ApolloException("Missing scan result")).success()) {
                LoyaltyResponse.Success(toData(response.data()?.scanLoyaltyCard()?.loyalty() ?: throw ApolloException("Missing loyalty data")))
            } else {
                // For an unsuccessful scan, the payload's code is converted with toInt and paired
                // with its message. If either is missing, the result is Failed instead of Error.
                LoyaltyResponse.Error(response.data()?.scanLoyaltyCard()?.code()?.toInt() ?: throw ApolloException("Missing result code"), response.data()?.scanLoyaltyCard()?.message() ?: throw ApolloException("Missing result message"))
            }
        } catch (e: ApolloHttpException) {
            LoyaltyResponse.Error(e.rawResponse()?.code()!!, e.message())
        } catch (e: ApolloException) {
            LoyaltyResponse.Failed(e)
        }
    }

    /**
     * The three toData overloads copy the same six counters field by field. Each overload takes
     * the Loyalty class generated for one operation, because the query and the two mutations
     * produce distinct types. This one serves getUserLoyalty.
     */
    private fun toData(loyalty: LoyaltyQuery.Loyalty) = UserLoyalty(
        baristaCardScansCount = loyalty.baristaCardScansCount(),
        baristaCafeRewardsCount = loyalty.baristaCafeRewardsCount(),
        selfServedCardScansCount = loyalty.selfServedCardScansCount(),
        selfServedCafeRewardsCount = loyalty.selfServedCafeRewardsCount(),
        baristaCardScansUntilReward = loyalty.baristaCardScansUntilReward(),
        selfServedCardScansUntilReward = loyalty.selfServedCardScansUntilReward()
    )

    /**
     * Serves scanCafeCard.
     */
    private fun toData(loyalty: ScanLoyaltyCardMutation.Loyalty) = UserLoyalty(
        baristaCardScansCount = loyalty.baristaCardScansCount(),
        baristaCafeRewardsCount = loyalty.baristaCafeRewardsCount(),
        selfServedCardScansCount = loyalty.selfServedCardScansCount(),
        selfServedCafeRewardsCount = loyalty.selfServedCafeRewardsCount(),
        baristaCardScansUntilReward = loyalty.baristaCardScansUntilReward(),
        selfServedCardScansUntilReward = loyalty.selfServedCardScansUntilReward()
    )

    /**
     * Serves redeemReward.
     */
    private fun toData(loyalty: RedeemLoyaltyRewardMutation.Loyalty) = UserLoyalty(
        baristaCardScansCount = loyalty.baristaCardScansCount(),
        baristaCafeRewardsCount = loyalty.baristaCafeRewardsCount(),
        selfServedCardScansCount = loyalty.selfServedCardScansCount(),
        selfServedCafeRewardsCount = loyalty.selfServedCafeRewardsCount(),
        baristaCardScansUntilReward = loyalty.baristaCardScansUntilReward(),
        selfServedCardScansUntilReward = loyalty.selfServedCardScansUntilReward()
    )

}
