/*
 * Models the outcome of a token refresh: a new token, a status code with message, or an exception.
 */
package com.zalratra.bnc.user

sealed class TokenUpdateResponse {
    data class Success(val token: String) :
        TokenUpdateResponse()

    data class Error(val statusCode: Int, val message: String) :
        TokenUpdateResponse()

    data class Failed(val exception: Exception) : TokenUpdateResponse()
}
