/*
 * Represents exactly one of three outcomes: a list of configs, a status code with a message, or an
 * exception, so a when over it can be exhaustive.
 */
package com.zalratra.bnc.feedback

sealed class FeedbackConfigResponse {
    data class Success(val feedbackConfigs: List<FeedbackConfig>) : FeedbackConfigResponse()
    data class Error(val statusCode: Int, val message: String) : FeedbackConfigResponse()
    data class Failed(val exception: Exception) : FeedbackConfigResponse()
}
