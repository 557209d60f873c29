/*
 * Outcome of a school-list fetch: mapped schools, an HTTP status with a message, or an exception.
 */
package com.zalratra.bnc.school

sealed class SchoolsResponse {
    data class Success(val schools: List<School>) : SchoolsResponse()
    data class Error(val statusCode: Int, val message: String) : SchoolsResponse()
    data class Failed(val exception: Exception) : SchoolsResponse()
}
