/*
 * Declares suspending lookups for every school or for one school by number.
 */
package com.zalratra.bnc.school

interface SchoolApiService {
    suspend fun getSchools(): SchoolsResponse
    suspend fun getSchoolByNumber(schoolNumber: String): SchoolResponse
}
