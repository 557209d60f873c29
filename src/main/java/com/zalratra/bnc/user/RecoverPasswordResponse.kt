/*
 * Password recovery outcome: success, an error with code and message, or an exception.
 */
package com.zalratra.bnc.user

sealed class RecoverPasswordResponse {
    object Success : RecoverPasswordResponse()
    data class Error(val code: Int, val message: String) : RecoverPasswordResponse()
    data class Failed(val exception: Exception) : RecoverPasswordResponse()
}
