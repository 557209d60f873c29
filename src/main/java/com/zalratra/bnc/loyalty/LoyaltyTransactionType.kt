package com.zalratra.bnc.loyalty

/**
 * What a loyalty transaction was: a purchase scan or a reward redemption.
 */
enum class LoyaltyTransactionType {
    scan,
    redeem
}
