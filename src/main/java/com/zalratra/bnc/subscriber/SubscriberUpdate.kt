/*
 * Bundles a subscriber profile update; birthdate and preferences default to null, while gradYear
 * must be passed explicitly.
 */
package com.zalratra.bnc.subscriber

import type.UserType

data class SubscriberUpdate(
    val schoolNumber: String,
    val firstName: String,
    val lastName: String,
    val birthdate: String? = null,
    val preferences: SubscriberPreferences? = null,
    val userType: UserType,
    val gradYear: Int?
)
