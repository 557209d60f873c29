package com.zalratra.bnc.subscriber

/**
 * Closed set of outcomes: Error means the server answered with a status code, and Failed wraps an
 * exception instead, so a `when` needs no else branch.
 */
sealed class SubscriberResponse {
    /**
     * Subscriber Info Request was successful.
     *
     * @param subscriberInfo Subscriber's up-to-date information
     */
    data class Success(val subscriberInfo: Subscriber) : SubscriberResponse()

    /**
     * Subscriber Info Request failed due to a server error.
     *
     * @param statusCode The status code.
     * @param message An error description.
     */
    data class Error(val statusCode: Int, val message: String) : SubscriberResponse()

    /**
     * Subscriber Info Request failed due to an error.
     * The given [exception] contains more information about the cause of the error.
     *
     * @param exception The unhandled exception
     */
    data class Failed(val exception: Exception) : SubscriberResponse()
}
