/*
 * Holds a user's profile: names, school details, chosen brands, categories and sports,
 * notification settings, and push tokens in a mutable list that starts empty.
 */
package com.cyvotix.user

import com.squareup.moshi.Json
import java.util.Date

/**
 * Moshi maps birthday to the JSON key "birthdate". gradYear has no default, so callers must pass
 * it, even as null.
 */
data class UserProfile(
    var firstName: String,
    var lastName: String,
    val schoolId: String?= null,
    val userType: UserType?= null,
    val gradYear: Int?,
    @Json(name = "birthdate")
    var birthday: Date? = null,
    var brands: List<Brand>,
    var categories: List<Category>,
    var sports: List<Sport>,
    val preferences: NotificationPreferences = NotificationPreferences(),
    var pushTokens: MutableList<PushToken> = mutableListOf()
)
