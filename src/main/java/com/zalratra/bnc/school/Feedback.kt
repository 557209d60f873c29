/*
 * Carries an active flag and an optional minimum days between prompts, defaulting to zero.
 */
package com.zalratra.bnc.school

data class Feedback(
    val isActive: Boolean,
    val minDaysBetweenPrompts: Int? = 0
)
