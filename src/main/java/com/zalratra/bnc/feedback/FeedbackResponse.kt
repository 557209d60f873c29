/*
 * Result of a feedback submission: the returned config, a status code with message, or a caught
 * exception.
 */
package com.zalratra.bnc.feedback

sealed class FeedbackResponse {

    data class Success(val feedbackConfig: FeedbackConfig) : FeedbackResponse()

    data class Error(
        val statusCode: Int,
        val message: String
    ) : FeedbackResponse()

    data class Failed(
        val exception: Exception
    ) : FeedbackResponse()
}
