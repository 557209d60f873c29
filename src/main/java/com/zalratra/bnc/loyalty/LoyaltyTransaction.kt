/*
 * Holds one loyalty activity record; the purchase count may be absent.
 */
package com.zalratra.bnc.loyalty

import java.util.Date

data class LoyaltyTransaction(
    val createdAt: Date,
    val cardType: LoyaltyCardType,
    val activityType: LoyaltyTransactionType,
    val purchaseCount: Int?
)
