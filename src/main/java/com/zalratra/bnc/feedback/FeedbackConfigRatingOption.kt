/*
 * Pairs a nullable key with nullable display text for one option.
 */
package com.zalratra.bnc.feedback

data class FeedbackConfigRatingOption(
    val key: String?,
    val text: String?
)
