/*
 * Job that reads the cached user token from private shared preferences and, when one is present,
 * asks the user repository to refresh it, mapping that result onto a work result.
 */
package com.zalratra.bnc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zalratra.bnc.cacheservice.MoshiCacheService
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.webservice.Services
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.util.Date
import timber.log.Timber

class RefreshTokenWorker(appContext: Context, workerParams: WorkerParameters) : CoroutineWorker(appContext, workerParams) {
    override suspend fun doWork(): Result {
        Timber.d("RefreshTokenWorker starting")
        val token = tokenCacheService(applicationContext)
        // A missing or empty token counts as success, so nothing is retried while no token is
        // stored.
        if (token.isNullOrEmpty()) {
            Timber.d("Token does not exist. No refresh action taken.")
            return Result.success()
        }

        val userRepository: UserRepository = Services.userRepository
        // Only RefreshSuccess yields success; any other result returns failure, which WorkManager
        // does not retry.
        return when (userRepository.refreshAuthToken()) {
            is UserRepository.TokenRefreshResult.RefreshSuccess -> {
                Timber.d("Token refreshed")
                Result.success()
            }
            else -> {
                Timber.e("Token refresh failed")
                Result.failure()
            }
        }
    }

    // Reads the cached user token from shared preferences.
    private fun tokenCacheService(context: Context): String? {
        // A new Moshi instance is built on each call, with Kotlin reflection support and a
        // null-safe RFC 3339 date adapter.
        val moshi = Moshi.Builder()
                .add(KotlinJsonAdapterFactory())
                .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
                .build()

        // A token stored under another preferences file or key reads as null here, and the worker
        // then skips the refresh.
        val prefs = context.getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE)
        return MoshiCacheService(prefs, moshi).get<String>("UserToken", String::class)
    }

    companion object {
        const val TAG = "RefreshTokenWorker"
    }
}
