/*
 * Reads the library-side User that UserRepository.signUpUser stores in the cache under the key
 * "User".
 */
package com.zalratra.bnc.repository

import com.cyvotix.user.User
import com.cyvotix.user.UserApiService
import com.zalratra.bnc.cacheservice.Cache

class UserOnBoardingRepository(private val cacheService: Cache, private val apiService: UserApiService) {
    fun getLoggedInUser() = cacheService.get("User", User::class)
}
