/*
 * Redemption outcome. Success carries no data because only the HTTP status is checked.
 */
package com.cyvotix.promotions

sealed class RedeemResponse {
    object Success : RedeemResponse()
    data class Error(val statusCode: Int, val message: String) : RedeemResponse()
    data class Failed(val exception: Exception) : RedeemResponse()
}
