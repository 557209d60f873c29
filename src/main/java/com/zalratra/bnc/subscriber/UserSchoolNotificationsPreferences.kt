/*
 * Holds mutable notification toggles; feedback and push default to on, geofencing to off.
 */
package com.zalratra.bnc.subscriber

data class UserSchoolNotificationsPreferences(
 var feedbackEnabled: Boolean = true,
 var pushEnabled: Boolean = true,
 var geofencingEnabled: Boolean = false
)
