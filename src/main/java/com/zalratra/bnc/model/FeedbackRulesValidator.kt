package com.zalratra.bnc.model

import com.zalratra.bnc.feedback.FeedbackConfigRules
import com.zalratra.bnc.util.daysBetween
import java.util.Date

/**
 * Applies a feedback config's rules to its stats.
 */
object FeedbackRulesValidator {

    /**
     * True when the config may prompt: it has been considered at least usagesBeforePrompt times
     * since its last prompt, and daysBeforePrompt days have passed since the last prompt (or, before
     * the first, since it was first considered). A missing rule does not hold the prompt back.
     */
    @JvmStatic
    fun validateRules(rules: FeedbackConfigRules, stats: FeedbackStats): Boolean {
        val usagesBeforePrompt = rules.usagesBeforePrompt
        if (usagesBeforePrompt != null && stats.usages < usagesBeforePrompt) {
            return false
        }
        val daysBeforePrompt = rules.daysBeforePrompt
        if (daysBeforePrompt != null && daysBetween(Date(), stats.lastPrompted ?: stats.firstUsed) < daysBeforePrompt) {
            return false
        }
        return true
    }
}
