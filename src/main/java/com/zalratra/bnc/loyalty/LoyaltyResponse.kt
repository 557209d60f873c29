package com.zalratra.bnc.loyalty

/**
 * Represents all potential scenarios returned from the loyalty query.
 */
sealed class LoyaltyResponse {
    data class Success(val loyalty: UserLoyalty) : LoyaltyResponse()
    /**
     * Error carries a status code and message; Failed carries only an exception.
     */
    data class Error(val statusCode: Int, val message: String) : LoyaltyResponse()
    data class Failed(val exception: Exception) : LoyaltyResponse()
}
