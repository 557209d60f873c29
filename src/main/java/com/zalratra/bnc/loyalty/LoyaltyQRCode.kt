package com.zalratra.bnc.loyalty

import com.zalratra.bnc.model.BNCLoyaltyQRCode

/**
 * The scanned café code the loyalty calls send: the same class the scanner reads, so two codes are
 * equal when card id, purchase count and type match.
 */
typealias LoyaltyQRCode = BNCLoyaltyQRCode
