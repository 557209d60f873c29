/*
 * Keeps one subscriber record and an authentication flag in sync between a remote subscriber API
 * and a local key-value cache. Each network call returns a sealed Success, Error or Failed
 * response, which the methods turn into a nullable Subscriber or a small result type, logging
 * every failure. Successful fetches and edits write the subscriber under the "Subscriber" key, so
 * later cache reads see the newest copy. A 401 while fetching stores false under
 * "AuthenticationValid", which getAuthenticationValid reads back. cacheSubscriberInformation can
 * also build the record locally from a user profile and a school.
 */
package com.zalratra.bnc.repository

import com.cyvotix.user.User
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.cacheservice.get
import com.zalratra.bnc.school.SchoolDetail
import com.zalratra.bnc.subscriber.NotificationsResponse
import com.zalratra.bnc.subscriber.Subscriber
import com.zalratra.bnc.subscriber.SubscriberApiService
import com.zalratra.bnc.subscriber.SubscriberPreferences
import com.zalratra.bnc.subscriber.SubscriberResponse
import com.zalratra.bnc.subscriber.SubscriberSchool
import com.zalratra.bnc.subscriber.SubscriberSchoolTheme
import com.zalratra.bnc.subscriber.SubscriberUpdate
import com.zalratra.bnc.subscriber.TransactionsResponse
import com.zalratra.bnc.subscriber.UserSchoolNotificationsPreferences
import com.zalratra.bnc.util.getTypeEquivalent
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import query.TransactionsQuery
import timber.log.Timber
import type.Brand
import type.Category
import type.Sport

/**
 * Both collaborators are injected and the class keeps no fields of its own. All persisted state
 * lives in cacheService under the keys "Subscriber" and "AuthenticationValid".
 */
class SubscriberRepository(private val cacheService: Cache, private val apiService: SubscriberApiService) {
    /**
     * The server record is cached and returned only when it has a non-empty subscriberKey and
     * preferences.legacy is false. Otherwise a locally cached subscriber wins and is pushed to the
     * server. For example, with an empty key and a cached record present, the cached record is
     * sent and returned, and the cache is not rewritten.
     */
    suspend fun updateSubscriberInformation(schoolNumber: String) : Subscriber? {
        return when (val response = apiService.getSubscriberInfo(schoolNumber)) {
            is SubscriberResponse.Success -> {
                val cachedInfo = when {
                    !response.subscriberInfo.subscriberKey.isNullOrEmpty() && !response.subscriberInfo.preferences.legacy -> {
                        cacheService.save("Subscriber", response.subscriberInfo)
                        response.subscriberInfo
                    }
                    else -> {
                        // Missing subscriber key or legacy user: push the locally cached subscriber if there is one
                        val cachedSubscriber = getCachedSubscriberInformation()
                        if (cachedSubscriber != null) {
                            // The result of this push is discarded, so a failed update still
                            // returns the cached subscriber.
                            apiService.updateSubscriber(cachedSubscriber)
                            cachedSubscriber
                        }
                        else {
                            // With no local copy, the server record is cached and returned even
                            // though it lacks a key or is marked legacy.
                            cacheService.save("Subscriber", response.subscriberInfo)
                            response.subscriberInfo
                        }
                    }
                }

                cachedInfo
            }
            is SubscriberResponse.Error -> {
                Timber.e(response.message, " error encountered")
                // Only a 401 marks authentication as invalid. Other error codes leave the flag
                // untouched, and nothing in this class sets it back to true.
                if (response.statusCode == 401) {
                    cacheService.save("AuthenticationValid", false)
                }
                null
            }
            is SubscriberResponse.Failed -> {
                Timber.e(response.exception.message)
                null
            }
        }
    }

    /**
     * The API result is not inspected and the cache is not touched, so callers get no signal of
     * success or failure.
     */
    suspend fun pushSubscriberInformation(subscriber: Subscriber) {
        apiService.updateSubscriber(subscriber)
    }

    suspend fun editSubscriberInformation(subscriber: SubscriberUpdate, notificationsPreferences: UserSchoolNotificationsPreferences) : Subscriber? {
        return when (val response = apiService.updateSubscriber(subscriber, notificationsPreferences)) {
            is SubscriberResponse.Success -> {
                // The cache takes the record the server returns, not the SubscriberUpdate that was
                // sent.
                cacheService.save("Subscriber", response.subscriberInfo)
                response.subscriberInfo
            }
            is SubscriberResponse.Error -> {
                Timber.e(response.message, " error encountered")
                null
            }
            is SubscriberResponse.Failed -> {
                Timber.e(response.exception.message)
                null
            }
        }
    }

    /**
     * The returned preferences are not written to the cache, so the cached Subscriber may still
     * hold older ones.
     */
    suspend fun editNotificationsPreferences(schoolNumber: String, preferences: UserSchoolNotificationsPreferences) : UserSchoolNotificationsPreferences? {
        return when (val response = apiService.updateNotificationsPreferences(schoolNumber, preferences)) {
            is NotificationsResponse.Success -> response.preferences
            is NotificationsResponse.Error -> {
                Timber.e(response.message, " error encountered")
                null
            }
            is NotificationsResponse.Failed -> {
                Timber.e(response.exception.message)
                null
            }
        }
    }

    /**
     * Runs on the Default dispatcher. It returns null when the profile is missing or the cache
     * save reports false; otherwise it returns the record it built.
     */
    suspend fun cacheSubscriberInformation(user: User, school: SchoolDetail) : Subscriber? {
        return withContext(Dispatchers.Default) {
            val profile = user.profile
            if (profile == null) {
                Timber.e("Failed to cache subscriber information")
                return@withContext null
            }
            profile.run {
                // A fresh SimpleDateFormat per call keeps this non-thread-safe formatter confined
                // to one coroutine.
                val df = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                val preferences = SubscriberPreferences(
                        getSports(sports),
                        getBrands(brands),
                        getCategories(categories)
                )
                val subscriberSchool = SubscriberSchool(
                        school.id,
                        school.title,
                        school.titleShort,
                        school.schoolNumber,
                        SubscriberSchoolTheme(
                                school.theme.primaryColorHex,
                                school.theme.logoUrl
                        ))
                // The first constructor argument is passed as null. birthdate stays null when the
                // profile has no birthday.
                val subscriber = Subscriber(
                        null,
                        schoolNumber = school.schoolNumber,
                        firstName = firstName,
                        lastName = lastName,
                        userType = userType!!.getTypeEquivalent(),
                        gradYear = gradYear,
                        birthdate = birthday?.let { df.format(it) },
                        preferences = preferences,
                        school = subscriberSchool
                )

                // save returns a Boolean, and false turns the whole call into a null result.
                val savedSubscriber = cacheService.save("Subscriber", subscriber)
                if (savedSubscriber)
                    subscriber
                else {
                    Timber.e("Failed to cache subscriber information")
                    null
                }
            }
        }
    }

    /**
     * Converts each element with getTypeEquivalent, keeping order and count. An empty list gives
     * an empty list. getBrands and getSports below follow the same pattern.
     */
    fun getCategories(categories: List<com.cyvotix.user.Category>) : List<Category> {
        val cats = mutableListOf<Category>()
        categories.forEach {cat ->
            cats.add(cat.getTypeEquivalent())

        }
        return cats
    }

    fun getBrands(brands: List<com.cyvotix.user.Brand>) : List<Brand> {
        val typeBrands = mutableListOf<Brand>()
        brands.forEach {b ->
            typeBrands.add(b.getTypeEquivalent())

        }
        return typeBrands
    }

    fun getSports(sports: List<com.cyvotix.user.Sport>) : List<Sport> {
        val typeSports = mutableListOf<Sport>()
        sports.forEach {s ->
            typeSports.add(s.getTypeEquivalent())

        }
        return typeSports
    }

    /**
     * Reads the cache on the Default dispatcher so the caller's thread is not blocked. The Sync
     * variant below does the same read on the calling thread for non-suspending callers.
     */
    suspend fun getCachedSubscriberInformation(): Subscriber? {
        return withContext(Dispatchers.Default) {
            cacheService.get<Subscriber>("Subscriber")
        }
    }

    fun getCachedSubscriberInformationSync(): Subscriber? {
        return cacheService.get<Subscriber>("Subscriber")
    }

    suspend fun getAuthenticationValid(): Boolean {
        return withContext(Dispatchers.Default) {
            // A missing entry counts as valid, so authentication is assumed good until a 401 has
            // been recorded.
            cacheService.get<Boolean>("AuthenticationValid") ?: true
        }
    }

    /**
     * Unlike updateSubscriberInformation, this always caches the server record, whatever its key
     * or legacy flag.
     */
    suspend fun fetchSubscriberInformation(schoolNumber: String) : Subscriber? {
            return when (val response = apiService.getSubscriberInfo(schoolNumber)) {
                is SubscriberResponse.Success -> {
                        cacheService.save("Subscriber", response.subscriberInfo)
                        response.subscriberInfo
                }
                is SubscriberResponse.Error -> {
                    Timber.e(response.message, " error encountered")
                    if (response.statusCode == 401) {
                        cacheService.save("AuthenticationValid", false)
                    }
                    null
                }
                is SubscriberResponse.Failed -> {
                    Timber.e(response.exception.message)
                    null
                }
            }
    }

    /**
     * page and limit are passed to the API unchecked. A Failed response whose exception has no
     * message becomes an Error with an empty string.
     */
    suspend fun getTransactions(page: Int, limit: Int) : TransactionsResult {
        return withContext(Dispatchers.Default) {
            when (val response = apiService.getTransactions(page, limit)) {
                is TransactionsResponse.Success -> {
                    TransactionsResult.Success(response.transactions, response.count)
                }
                is TransactionsResponse.Error -> {
                    Timber.e(response.message)
                    TransactionsResult.Error(response.message)
                }
                is TransactionsResponse.Failed -> {
                    Timber.e(response.exception.message)
                    TransactionsResult.Error(response.exception.message ?: "")
                }
            }
        }
    }

    /**
     * Success may carry a null transaction list alongside the count reported by the API. Error
     * carries only a message, with no status code.
     */
    sealed class TransactionsResult {
        data class Success(val transactions: List<TransactionsQuery.Result>?, val count: Int): TransactionsResult()
        data class Error(val message: String): TransactionsResult()
    }
}
