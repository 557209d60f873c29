/*
 * Declares suspend calls for fetching one page of promotions, filtered by an optional profile,
 * school and featured flag, and for redeeming promotions by id.
 */
package com.zalratra.bnc.promotions

import com.cyvotix.promotions.PromotionsResponse
import com.cyvotix.promotions.RedeemResponse

interface PromotionsGraphQLApiService {
    suspend fun getPromotions(
        profileId: String?,
        schoolID: String?,
        featured: Boolean?,
        page: Int,
        limit: Int
    ): PromotionsResponse

    suspend fun redeemPromotions(
        promotionIds: List<String>
    ): RedeemResponse
}
