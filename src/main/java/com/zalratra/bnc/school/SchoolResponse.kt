/*
 * Sealed result holding a school on Success, a status code and message on Error, or an exception
 * on Failed.
 */
package com.zalratra.bnc.school

sealed class SchoolResponse {
    data class Success(val school: SchoolDetail) : SchoolResponse()
    data class Error(val statusCode: Int, val message: String) : SchoolResponse()
    data class Failed(val exception: Exception) : SchoolResponse()
}
