/*
 * Holds a guest's school number, user type, graduation year and sports, with default notification
 * preferences and an empty push-token list unless others are given.
 */
package com.zalratra.bnc.repository

import com.cyvotix.user.PushToken
import com.cyvotix.user.Sport
import com.cyvotix.user.UserType
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences

data class Guest(
    var schoolNumber: String?,
    val userType: UserType,
    val gradYear: Int?,
    val sports: List<Sport>,
    var preferences: UserSchoolNotificationsPreferences = UserSchoolNotificationsPreferences(),
    val pushTokens: MutableList<PushToken> = mutableListOf()
)
