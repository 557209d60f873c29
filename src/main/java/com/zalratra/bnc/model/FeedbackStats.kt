package com.zalratra.bnc.model

import java.util.Date

/**
 * One feedback config's prompt history, kept by FeedbackManager: when the app first considered the
 * config, how often it has considered it since the last prompt, and when it last prompted it.
 */
data class FeedbackStats(
    var firstUsed: Date = Date(),
    var usages: Int = 0,
    var lastPrompted: Date? = null
)
