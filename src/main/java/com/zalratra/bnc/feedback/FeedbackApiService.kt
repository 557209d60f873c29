/*
 * Declares suspend calls that fetch feedback configs for a school, user type and optional
 * graduation year, and submit feedback.
 */
package com.zalratra.bnc.feedback

import com.zalratra.bnc.subscriber.Subscriber
import type.UserType

interface FeedbackApiService {

    suspend fun getFeedbackConfigs(schoolId: String, userType: UserType, gradYear: Int?): FeedbackConfigResponse

    suspend fun submitFeedback(email: String, subscriber: Subscriber?, feedback: Feedback): FeedbackResponse

}
