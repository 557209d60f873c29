/*
 * Holds a school's branding; the logo URL may be absent.
 */
package com.zalratra.bnc.school

data class SchoolTheme(
    val primaryColorHex: String,
    val logoUrl: String?
)
