package com.zalratra.bnc.subscriber

/**
 * Closed set of outcomes: Success, Error (server answered with a status code) and Failed (an
 * exception), so a `when` over it needs no else branch.
 */
sealed class NotificationsResponse {
    /**
     * Subscriber's Notification Preferences Request was successful.
     *
     * @param preferences Subscriber's up-to-date notification preferences
     */
    data class Success(val preferences: UserSchoolNotificationsPreferences) : NotificationsResponse()

    /**
     * Subscriber's Notification Preferences Request failed due to a server error.
     *
     * @param statusCode The status code.
     * @param message An error description.
     */
    data class Error(val statusCode: Int, val message: String) : NotificationsResponse()

    /**
     * Subscriber's Notification Preferences Request failed due to an error.
     * The given [exception] contains more information about the cause of the error.
     *
     * @param exception The unhandled exception
     */
    data class Failed(val exception: Exception) : NotificationsResponse()
}
