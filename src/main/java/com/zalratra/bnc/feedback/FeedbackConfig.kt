/*
 * Describes one feedback prompt: its rating and question content, rules, trigger, type, priority
 * and submission flags. Moshi maps the JSON field _id to id. Every field except id is nullable and
 * has a default.
 */
package com.zalratra.bnc.feedback

import com.squareup.moshi.Json
import type.FeedbackConfigType

data class FeedbackConfig(
    @Json(name = "_id")
    val id: String,
    val feedbackProvidedContent: FeedbackProvidedContent? = null,
    val hasRating: Boolean? = false,
    val multipleSubmissions: Boolean? = false,
    val priority: Int? = 0,
    val questionContent: FeedbackConfigQuestionContent? = null,
    val ratingContent: FeedbackConfigRatingContent? = null,
    val rules: FeedbackConfigRules? = null,
    val sendDismissResponse: Boolean? = false,
    val title: String? = null,
    val trigger: FeedbackConfigTrigger? = null,
    val type: FeedbackConfigType? = null
)
