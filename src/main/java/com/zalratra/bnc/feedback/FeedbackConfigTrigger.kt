/*
 * Wraps a single nullable activity, so readers must null-check it before use.
 */
package com.zalratra.bnc.feedback

data class FeedbackConfigTrigger(
    val activity: FeedbackConfigTriggerActivity?
)
