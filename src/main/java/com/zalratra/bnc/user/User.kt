/*
 * User record whose JSON "_id" key maps to id; the name and sign-up date fields default to null.
 */
package com.zalratra.bnc.user

import com.squareup.moshi.Json

data class User(
    @Json(name = "_id") val id: String,
    val email: String,
    val schools: List<UserSchool>,
    val firstName: String? = null,
    val lastName: String? = null,
    val signUpDate: String? = null
)
