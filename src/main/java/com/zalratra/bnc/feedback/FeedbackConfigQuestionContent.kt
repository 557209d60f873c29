/*
 * Holds a yes/no question's text, image and button labels, plus the action tied to each answer.
 */
package com.zalratra.bnc.feedback

import type.FeedbackConfigAction

data class FeedbackConfigQuestionContent(
    val imageUrl: String?,
    val question: String?,
    val subtitle: String?,
    val noText: String?,
    val yesText: String?,
    val noAction: FeedbackConfigAction?,
    val yesAction: FeedbackConfigAction?,
)
