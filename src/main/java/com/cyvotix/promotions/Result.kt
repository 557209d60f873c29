/*
 * Generic holder that pairs a nullable payload with a nullable item count.
 */
package com.cyvotix.promotions

data class Result<T> (val results: T?, val count: Int?)
