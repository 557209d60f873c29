/*
 * School record read by Moshi, with the JSON field "_id" mapped to id.
 */
package com.zalratra.bnc.user

import com.squareup.moshi.Json

data class UserSchool(
    @Json(name = "_id") val id: String,
    val schoolNumber: String,
    val title: String,
    val titleShort: String
)
