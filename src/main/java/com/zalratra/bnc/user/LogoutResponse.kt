/*
 * Logout outcome: success, an error's code and message, or an exception.
 */
package com.zalratra.bnc.user

sealed class LogoutResponse {
    object Success : LogoutResponse()
    data class Error(val code: Int, val message: String) : LogoutResponse()
    data class Failed(val exception: Exception) : LogoutResponse()
}
