package com.zalratra.bnc.loyalty

/**
 * Data class, so two codes are equal when cardId and purchaseCount match.
 */
data class LoyaltyQRCode(
    val cardId: String,
    val purchaseCount: Int
)
