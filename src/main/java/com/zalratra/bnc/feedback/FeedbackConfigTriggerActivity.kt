/*
 * Holds a nullable name and a nullable day limit, neither with a default.
 */
package com.zalratra.bnc.feedback

data class FeedbackConfigTriggerActivity(
    val name: String?,
    val maxDaysSinceNotification: Int?
)
