/*
 * Holds one subscriber's profile, preferences and school; notificationsPreferences is the only
 * mutable field and is null until it is set.
 */
package com.zalratra.bnc.subscriber

import type.UserType

data class Subscriber(
    val subscriberKey: String?,
    val schoolNumber: String,
    val firstName: String,
    val lastName: String,
    val userType: UserType,
    val gradYear: Int?,
    val birthdate: String?,
    val preferences: SubscriberPreferences,
    val school: SubscriberSchool,
    var notificationsPreferences: UserSchoolNotificationsPreferences? = null
)
