/*
 * Builds the network stack lazily and hands out repositories over it. The OkHttpClient is made on
 * the first request, and each API object is made from it the first time its repository is used.
 * The token interceptor reads the cache anew for every call, so logging in or out takes effect
 * without rebuilding anything.
 */
package com.zalratra.bnc.webservice

import android.content.Context
import com.cyvotix.promotions.PromotionsApi
import com.cyvotix.user.ProfileApi
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import com.zalratra.bnc.BuildConfig
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.cacheservice.MoshiCacheService
import com.zalratra.bnc.feedback.FeedbackApi
import com.zalratra.bnc.loyalty.LoyaltyApi
import com.zalratra.bnc.promotions.PromotionsGraphQLApi
import com.zalratra.bnc.repository.FeedbackRepository
import com.zalratra.bnc.repository.GuestRepository
import com.zalratra.bnc.repository.LoyaltyRepository
import com.zalratra.bnc.repository.PromotionsRepository
import com.zalratra.bnc.repository.SchoolRepository
import com.zalratra.bnc.repository.SubscriberRepository
import com.zalratra.bnc.repository.UserOnBoardingRepository
import com.zalratra.bnc.repository.UserRepository
import com.zalratra.bnc.school.SchoolApi
import com.zalratra.bnc.subscriber.SubscriberApi
import com.zalratra.bnc.user.UserApi
import okhttp3.OkHttpClient
import java.util.Date

/**
 * Hands every screen its repositories. The clients talk to the servers whose addresses BuildConfig
 * holds; every request carries the saved session token. The repositories keep their state in the
 * app's "bncsharedprefs", so they are cheap and made on each use.
 */
object Services {

    /**
     * Shared JSON mapper that reads Kotlin classes through reflection and Date as RFC 3339 text;
     * nullSafe lets a null date pass as null instead of failing.
     */
    val moshi: Moshi = Moshi.Builder()
        .add(KotlinJsonAdapterFactory())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .build()

    /**
     * A getter, not a stored value: each read wraps the preferences in a new MoshiCacheService.
     */
    private val cacheService: Cache
        get() = MoshiCacheService(
            BNCApplication.getApplication().getSharedPreferences("bncsharedprefs", Context.MODE_PRIVATE), moshi)

    /** The token saved at log-in or sign-up, or null when no one is logged in. */
    fun sessionToken(): String? = cacheService.get("UserToken", String::class)

    /**
     * Made once, by the first lazy API that needs it, and shared by every API below.
     */
    private val httpClient: OkHttpClient by lazy {
        OkHttpClient.Builder()
            .addInterceptor { chain ->
                val token = sessionToken()
                // With no token, or an empty one, the request goes out unchanged; otherwise a copy
                // gets an Authorization header such as "Bearer abc", replacing any header of that
                // name.
                val request = chain.request()
                chain.proceed(
                    if (token.isNullOrEmpty()) request
                    else request.newBuilder().header("Authorization", "Bearer $token").build())
            }
            .build()
    }

    private val userApi by lazy { UserApi.create(BuildConfig.GRAPHQL_URL, httpClient) }
    private val schoolApi by lazy { SchoolApi.create(BuildConfig.GRAPHQL_URL, httpClient) }
    private val subscriberApi by lazy { SubscriberApi.create(BuildConfig.GRAPHQL_URL, httpClient) }
    private val feedbackApi by lazy { FeedbackApi.create(BuildConfig.GRAPHQL_URL, httpClient) }
    /**
     * Loyalty is the only API here given both the GraphQL and the REST address.
     */
    private val loyaltyApi by lazy { LoyaltyApi.create(BuildConfig.GRAPHQL_URL, BuildConfig.REST_URL, httpClient, moshi) }
    private val promotionsGraphQLApi by lazy { PromotionsGraphQLApi.create(BuildConfig.GRAPHQL_URL, httpClient) }
    /**
     * These REST services, like loyalty, also take moshi to read their JSON.
     */
    private val promotionsApi by lazy { PromotionsApi.promotionsApiService(BuildConfig.REST_URL, httpClient, moshi) }
    private val profileApi by lazy { ProfileApi.userApiService(BuildConfig.REST_URL, httpClient, moshi) }

    /**
     * Each read builds a new repository over the same lazy API object, so two reads give two
     * instances.
     */
    val userRepository get() = UserRepository(cacheService, userApi)
    val schoolsRepository get() = SchoolRepository(cacheService, schoolApi)
    val subscriberRepository get() = SubscriberRepository(cacheService, subscriberApi)
    /**
     * The guest repository works from the cache alone and gets no API.
     */
    val guestRepository get() = GuestRepository(cacheService)
    val feedbackRepository get() = FeedbackRepository(cacheService, feedbackApi)
    /**
     * The loyalty repository gets no cache.
     */
    val loyaltyRepository get() = LoyaltyRepository(loyaltyApi)
    val promotionsRepository get() = PromotionsRepository(cacheService, promotionsApi, promotionsGraphQLApi)
    val userOnBoardingRepository get() = UserOnBoardingRepository(cacheService, profileApi)
}
