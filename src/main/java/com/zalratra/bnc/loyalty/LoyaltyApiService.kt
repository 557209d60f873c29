package com.zalratra.bnc.loyalty

/**
 * The loyalty calls the app makes: the card counts, a scan, a reward redemption (GraphQL) and the
 * scan history (REST). LoyaltyService implements it; LoyaltyApi builds it.
 */
interface LoyaltyApiService {
    suspend fun getUserLoyalty(): UserLoyaltyResponse

    suspend fun scanCafeCard(qrCode: LoyaltyQRCode): LoyaltyResponse

    suspend fun redeemReward(cardType: String): LoyaltyResponse

    fun loyaltyTransactions(userId: String, schoolId: String, cardType: LoyaltyCardType): LoyaltyTransactionsResponse
}
