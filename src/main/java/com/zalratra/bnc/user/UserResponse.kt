/*
 * Outcome of a user request: user info, a sign-up result with subscriber and token, a status code
 * with message, or an exception.
 */
package com.zalratra.bnc.user

import com.zalratra.bnc.subscriber.Subscriber

sealed class UserResponse {
    data class Success(val userInfo: User) : UserResponse()
    data class SuccessSignUp(val subscriber: Subscriber, val userInfo: User, val token: String) : UserResponse()
    data class Error(val statusCode: Int, val message: String) : UserResponse()
    data class Failed(val exception: Exception) : UserResponse()
}
