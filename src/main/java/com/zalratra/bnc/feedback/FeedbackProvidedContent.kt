/*
 * Carries three nullable strings: an image URL, a title and a message.
 */
package com.zalratra.bnc.feedback

data class FeedbackProvidedContent(
    val imageUrl: String?,
    val title: String?,
    val message: String?
)
