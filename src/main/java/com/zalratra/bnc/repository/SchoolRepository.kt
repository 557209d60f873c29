/*
 * Fetches a single school or the full school list through SchoolApiService and keeps results in
 * the shared Cache. getSchools checks the cache under "Schools" first and calls the API only when
 * that entry is missing or empty, then writes a successful result back. Failures are logged with
 * Timber and never thrown: callers get null or an empty list instead. A single selected
 * SchoolDetail is also kept under the "School" key, and the last three methods save, read and
 * delete it.
 */
package com.zalratra.bnc.repository

import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.school.School
import com.zalratra.bnc.school.SchoolApiService
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.school.SchoolResponse
import com.zalratra.bnc.school.SchoolsResponse
import com.squareup.moshi.Types
import timber.log.Timber

class SchoolRepository(private val cacheService: Cache, private val graphQLApiService: SchoolApiService) {

    /**
     * Returns the school only for SchoolResponse.Success; Error and Failed are logged and yield
     * null, so callers cannot tell a missing school from a failed request.
     */
    suspend fun getSchoolByNumber(schoolNumber: String): SchoolDetail? {
        var response: SchoolDetail? = null
        when (val result = graphQLApiService.getSchoolByNumber(schoolNumber)) {
            is SchoolResponse.Success -> response = result.school
            is SchoolResponse.Error -> Timber.e(result.message, " error encountered")
            is SchoolResponse.Failed -> Timber.e(result.exception.message)
        }
        return response
    }

    suspend fun getSchools(): List<School> {
        // Moshi needs a parameterized List<School> type to rebuild the cached JSON. The same type
        // must be used for both getList and saveList, or the stored form will not match.
        val listType = Types.newParameterizedType(MutableList::class.java, School::class.java)
        val cachedList: List<School>? = cacheService.getList("Schools", listType)
        var schoolList: List<School> = cachedList ?: listOf()
        // An empty cached list counts as a miss, just like no entry. If the cache holds three
        // schools, they are returned with no network call. If it holds an empty list, the API is
        // called again.
        if(cachedList.isNullOrEmpty()) {
            when (val apiResponse = graphQLApiService.getSchools()) {
                is SchoolsResponse.Success -> {
                    // The list is cached only on Success. On Error or Failed, schoolList stays at
                    // the empty fallback from the cache.
                    cacheService.saveList("Schools", apiResponse.schools, listType)
                    schoolList = apiResponse.schools
                }
                is SchoolsResponse.Error -> Timber.e(apiResponse.message, " error encountered")
                is SchoolsResponse.Failed -> Timber.e(apiResponse.exception.message)
            }
        }
        return schoolList
    }

    /**
     * cacheSchool, getCachedSchool and removeCachedSchool all work on the one "School" key, so
     * only one SchoolDetail is held at a time.
     */
    fun cacheSchool(school: SchoolDetail) = cacheService.save("School", school, SchoolDetail::class)

    fun getCachedSchool() = cacheService.get("School", SchoolDetail::class)
    fun removeCachedSchool() = cacheService.delete("School")
}
