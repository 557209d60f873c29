/*
 * Holds a single active flag as an immutable value with data-class equality.
 */
package com.zalratra.bnc.school

data class Activable(
    val isActive: Boolean
)
