/*
 * Holds an active flag, two independent type flags and an optional logo URL defaulting to null.
 */
package com.zalratra.bnc.school

data class LoyaltyConfig(
    val isActive: Boolean,
    val baristaType: Boolean,
    val selfServedType: Boolean,
    val logoUrl: String? = null
)
