/*
 * Models the three outcomes of fetching loyalty transactions: a transaction list, an error status
 * with message, or a caught exception.
 */
package com.zalratra.bnc.loyalty

sealed class LoyaltyTransactionsResponse {

  data class Success(
    val transactions: List<LoyaltyTransaction>
  ) : LoyaltyTransactionsResponse()

  data class Error(
    val statusCode: Int,
    val message: String
  ) : LoyaltyTransactionsResponse()

  data class Failed(
    val exception: Exception
  ) : LoyaltyTransactionsResponse()
}
