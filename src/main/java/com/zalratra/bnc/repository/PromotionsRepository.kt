/*
 * Fetches and redeems promotions through the GraphQL service. A successful fetch is also written
 * to the cache as a list. Redemption returns the raw service response for a single promotion, and
 * reduces a batch to a success or error outcome.
 */
package com.zalratra.bnc.repository

import com.cyvotix.promotions.Promotion
import com.cyvotix.promotions.PromotionsApiService
import com.cyvotix.promotions.PromotionsResponse
import com.cyvotix.promotions.RedeemResponse
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.promotions.PromotionsGraphQLApiService
import com.squareup.moshi.Types

import timber.log.Timber

class PromotionsRepository(
  private val cacheService: Cache,
  private val apiService: PromotionsApiService,
  private val graphQLService: PromotionsGraphQLApiService
) {
  /**
   * The outcome of a batch redemption is either a success with no data or an error carrying a
   * message for the caller.
   */
  sealed class BatchRedemptionResponse {
    object RedeemLocalPromotionsSuccess: BatchRedemptionResponse()
    data class Error(val message: String): BatchRedemptionResponse()
  }

  suspend fun getPromotions(profileId: String?, schoolId: String?, featured: Boolean?, page: Int,
                            limit: Int): List<Promotion> {
    // Builds the runtime List<Promotion> type that Moshi needs to serialize the generic list for
    // the cache.
    val type = Types.newParameterizedType(List::class.java, Promotion::class.java)
    return when (
      val response = graphQLService.getPromotions(
        profileId, schoolId, featured, page, limit)) {
      is PromotionsResponse.Success -> {
        cacheService.saveList("Promotions", response.promotions, type)
        response.promotions
      }
      is PromotionsResponse.Error -> {
        Timber.e(response.message)
        // Failures yield an empty list, the same as a page with no promotions, and nothing is
        // cached.
        listOf()
      }
      is PromotionsResponse.Failed -> {
        Timber.e(response.exception.message)
        listOf()
      }
    }
  }

  suspend fun redeemPromotion(promotionId: String): RedeemResponse {
    // A single redemption reuses the batch call with a one-item list and returns the service
    // response unmapped.
    return graphQLService.redeemPromotions(listOf(promotionId))
  }

  suspend fun batchRedeemPromotions(promotions: List<String>): BatchRedemptionResponse {
    return when (val response = graphQLService.redeemPromotions(promotions)) {
      is RedeemResponse.Success -> {
        BatchRedemptionResponse.RedeemLocalPromotionsSuccess
      }
      is RedeemResponse.Error -> {
        Timber.e(response.message)
        BatchRedemptionResponse.Error(response.message)
      }
      is RedeemResponse.Failed -> {
        Timber.e(response.exception.message)
        BatchRedemptionResponse.Error("Unable to batch-redeem promotions")
      }
    }
  }
}
