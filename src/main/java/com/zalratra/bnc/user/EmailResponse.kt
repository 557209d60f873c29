/*
 * Email check outcome: whether it exists, a coded error, or an exception.
 */
package com.zalratra.bnc.user

sealed class EmailResponse {
    data class Success(val exists: Boolean) : EmailResponse()
    data class Error(val code: Int, val message: String) : EmailResponse()
    data class Failed(val exception: Exception) : EmailResponse()
}
