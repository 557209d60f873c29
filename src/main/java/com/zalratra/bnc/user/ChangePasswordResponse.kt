/*
 * Password change outcome: success, an error's code and message, or an exception.
 */
package com.zalratra.bnc.user

sealed class ChangePasswordResponse {
    object Success : ChangePasswordResponse()
    data class Error(val code: Int, val message: String) : ChangePasswordResponse()
    data class Failed(val exception: Exception) : ChangePasswordResponse()
}
