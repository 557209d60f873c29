/*
 * Models three outcomes of a user loyalty request: the loyalty data, an error status with message,
 * or an exception.
 */
package com.zalratra.bnc.loyalty

sealed class UserLoyaltyResponse {

  data class Success(
    val loyalty: UserLoyalty
  ) : UserLoyaltyResponse()

  data class Error(
    val statusCode: Int,
    val message: String
  ) : UserLoyaltyResponse()

  data class Failed(
    val exception: Exception
  ) : UserLoyaltyResponse()
}
