/*
 * Generic wrapper holding a list of results of element type T.
 */
package com.zalratra.bnc.loyalty

data class Result<T>(
  val results: List<T>
)
