/*
 * Holds a user's rating, answers and comments for one feedback config.
 */
package com.zalratra.bnc.feedback

data class Feedback(
    var answered: Boolean? = false,
    val rating: Int?,
    val answers: List<String>?,
    val comments: String?,
    val feedbackConfig: FeedbackConfig
)
