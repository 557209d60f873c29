/*
 * Keeps a locally cached list of feedback configurations in step with a GraphQL feedback service.
 * getFeedbackConfigs fetches the configs for a school, user type and graduation year, replaces the
 * list stored under the "FeedbackConfigs" cache key and starts image downloads in the background.
 * loadFeedbackConfigs reads that same key back without any network call. submitFeedback sends an
 * answer, then either refetches the list or removes the answered config from the cache. Each
 * public method runs on the IO dispatcher and handles service errors by logging them and returning
 * null.
 */
package com.zalratra.bnc.repository

import android.content.Context
import android.os.Build
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.Target
import com.zalratra.bnc.application.BNCApplication
import com.zalratra.bnc.cacheservice.Cache
import com.zalratra.bnc.feedback.Feedback
import com.zalratra.bnc.feedback.FeedbackApiService
import com.zalratra.bnc.feedback.FeedbackConfig
import com.zalratra.bnc.feedback.FeedbackConfigResponse
import com.zalratra.bnc.feedback.FeedbackResponse
import com.zalratra.bnc.subscriber.Subscriber
import com.squareup.moshi.Types
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber
import type.UserType

class FeedbackRepository(
    private val cacheService: Cache,
    private val graphQLApiService: FeedbackApiService
) {

    /**
     * Returns an empty list rather than null when nothing has been cached yet, so callers never
     * need a null check.
     */
    suspend fun loadFeedbackConfigs(): List<FeedbackConfig> = withContext(Dispatchers.IO) {
        // Moshi needs the full List<FeedbackConfig> type at runtime because generics are erased;
        // every save in this class builds the same type, so reads and writes match.
        val feedbackConfigType =
            Types.newParameterizedType(List::class.java, FeedbackConfig::class.java)
        val cache: List<FeedbackConfig>? = cacheService.getList("FeedbackConfigs", feedbackConfigType)
        cache ?: emptyList()
    }

    suspend fun getFeedbackConfigs(
        schoolId: String,
        userType: UserType,
        gradYear: Int?
    ): List<FeedbackConfig>? = withContext(Dispatchers.IO) {
        when (val response = graphQLApiService.getFeedbackConfigs(schoolId, userType, gradYear)) {
            is FeedbackConfigResponse.Success -> {
                val feedbackConfigType =
                    Types.newParameterizedType(List::class.java, FeedbackConfig::class.java)
                // A successful fetch overwrites the whole cached list, so configs the server no
                // longer returns disappear from the cache.
                cacheService.saveList(
                    "FeedbackConfigs",
                    response.feedbackConfigs,
                    feedbackConfigType
                )
                preLoadImages(response.feedbackConfigs)
                response.feedbackConfigs
            }
            is FeedbackConfigResponse.Error -> {
                Timber.e(response.message)
                null
            }
            is FeedbackConfigResponse.Failed -> {
                Timber.e(response.exception.message)
                null
            }
        }
    }

    /**
     * Queues up to two images per config, from the question content and the feedback-provided
     * content; a null content or null URL is simply skipped.
     */
    private fun preLoadImages(feedbackConfigs: List<FeedbackConfig>) {
        feedbackConfigs.forEach { feedbackConfig ->
            feedbackConfig.questionContent?.imageUrl?.run {
                preloadStaticImage(this)
            }
            feedbackConfig.feedbackProvidedContent?.imageUrl?.let {
                preloadStaticImage(it)
            }
        }
    }

    /**
     * downloadOnly at original size only fills Glide's cache. The returned future is not awaited,
     * so this returns at once, and the application context keeps the download independent of any
     * screen.
     */
    private fun preloadStaticImage(imageUrl: String) {
        Glide.with(BNCApplication.getApplication() as Context)
            .downloadOnly()
            .load(imageUrl)
            .submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
    }

    suspend fun submitFeedback(
        email: String,
        subscriber: Subscriber,
        feedback: Feedback
    ): FeedbackConfig? = withContext(Dispatchers.IO) {
        when (val result = graphQLApiService.submitFeedback(email, subscriber, feedback)) {
            is FeedbackResponse.Success -> {
                // A null multipleSubmissions counts as false, so the config is removed from the
                // cache.
                if (result.feedbackConfig.multipleSubmissions == true) {
                    // Refresh the cached configs from the server
                    getFeedbackConfigs(
                        subscriber.school.id,
                        subscriber.userType,
                        subscriber.gradYear
                    )
                } else {
                    val updatedFeedbackConfig = removeConfig(feedback.feedbackConfig.id)
                    val feedbackConfigType =
                        Types.newParameterizedType(List::class.java, FeedbackConfig::class.java)
                    cacheService.saveList(
                        "FeedbackConfigs",
                        updatedFeedbackConfig,
                        feedbackConfigType
                    )
                }
                // The server's config is returned even if the refresh above failed, because the
                // refresh result is ignored.
                result.feedbackConfig
            }
            is FeedbackResponse.Error -> {
                Timber.e(result.message)
                // Only status 400 removes the config from the cache, as a single-submission
                // success does; all other errors leave the cache unchanged.
                if (result.statusCode == 400) {
                    val updatedFeedbackConfig = removeConfig(feedback.feedbackConfig.id)
                    val feedbackConfigType =
                        Types.newParameterizedType(List::class.java, FeedbackConfig::class.java)
                    cacheService.saveList(
                        "FeedbackConfigs",
                        updatedFeedbackConfig,
                        feedbackConfigType
                    )
                }
                null
            }
            is FeedbackResponse.Failed -> {
                Timber.e(result.exception.message)
                null
            }
        }
    }

    /**
     * Builds a copy of the cached list without the given id. For example, cached [a, b, c] with id
     * b gives [a, c]; every entry with a matching id is dropped, and an unknown id returns an
     * unchanged copy.
     */
    private suspend fun removeConfig(configId: String): MutableList<FeedbackConfig> {
        val cachedConfigs = loadFeedbackConfigs()
        val updatedConfigs: MutableList<FeedbackConfig>
        // removeIf is only available from API 24 (N), so older devices filter with a manual loop
        // that gives the same result.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            updatedConfigs = ArrayList()
            for (config in cachedConfigs) {
                if (config.id != configId) {
                    updatedConfigs.add(config)
                }
            }
        } else {
            updatedConfigs = cachedConfigs.toMutableList()
            updatedConfigs.removeIf { config -> config.id == configId }
        }
        return updatedConfigs
    }
}
