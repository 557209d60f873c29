package com.zalratra.bnc.viewmodel

import type.UserType

/**
 * Data class to set for analytics tracking
 */
data class AnalyticsInfo(
    val userId: String?,
    val isLoggedIn: Boolean,
    val schoolName: String,
    val schoolNumber: String,
    val gradYear: Int?,
    val userType: UserType,
    val signUpDate: String?
)
