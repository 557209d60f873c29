/*
 * Describes a school by titles, number and theme; Moshi maps the JSON "_id" key onto id.
 */
package com.zalratra.bnc.school

import com.squareup.moshi.Json

data class School constructor(
    @Json(name = "_id") val id: String,
    val title: String,
    val titleShort: String,
    val schoolNumber: String,
    val theme: SchoolTheme
)
