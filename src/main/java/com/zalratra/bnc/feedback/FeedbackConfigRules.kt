/*
 * Holds two nullable counts, one of usages and one of days, neither with a default.
 */
package com.zalratra.bnc.feedback

data class FeedbackConfigRules(
    val usagesBeforePrompt: Int?,
    val daysBeforePrompt: Int?
)
