/*
 * Holds the rating section's display text, comment and option thresholds, and option list; every
 * field is nullable, and the three Boolean flags default to false when omitted.
 */
package com.zalratra.bnc.feedback

data class FeedbackConfigRatingContent(
    val ratingTitle: String?,
    val optionsTitle: String?,
    val submitText: String?,
    val multipleChoice: Boolean? = false,
    val minimumCommentLength: Int?,
    val requiredCommentThreshold: Int?,
    val showRating: Boolean? = false,
    val showOptions: Boolean? = false,
    val optionsThreshold: Int?,
    val options: List<FeedbackConfigRatingOption>?
)
