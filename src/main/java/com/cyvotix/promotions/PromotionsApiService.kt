package com.cyvotix.promotions

/**
 * Redeems one promotion or a batch for a user; each call returns a RedeemResponse.
 */
interface PromotionsApiService {
    fun redeemPromotion(promotionId: String, userId: String): RedeemResponse

    fun batchRedeemPromotions(promotionIds: List<String>, userId: String): RedeemResponse
}
