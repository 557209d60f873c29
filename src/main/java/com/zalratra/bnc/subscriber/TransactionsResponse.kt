/*
 * Models a transactions fetch as exactly one of three sealed cases: results with a count, a status
 * code with a message, or a thrown exception.
 */
package com.zalratra.bnc.subscriber

import query.TransactionsQuery

sealed class TransactionsResponse {
    data class Success(val transactions: List<TransactionsQuery.Result>, val count: Int) : TransactionsResponse()
    data class Error(val statusCode: Int, val message: String) : TransactionsResponse()
    data class Failed(val exception: Exception) : TransactionsResponse()
}
