/*
 * Holds a school's identifiers, full and short titles, and its display theme.
 */
package com.zalratra.bnc.subscriber

data class SubscriberSchool(
    val id: String,
    val title: String,
    val titleShort: String,
    val schoolNumber: String,
    val theme: SubscriberSchoolTheme
)
