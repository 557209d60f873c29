/*
 * Models a promotions request outcome: success with status and promotions, an error status with
 * message, or an exception.
 */
package com.cyvotix.promotions

sealed class PromotionsResponse {
    data class Success(val statusCode: Int, val promotions: List<Promotion>) : PromotionsResponse()
    data class Error(val statusCode: Int, val message: String) : PromotionsResponse()
    data class Failed(val exception: Exception) : PromotionsResponse()
}
