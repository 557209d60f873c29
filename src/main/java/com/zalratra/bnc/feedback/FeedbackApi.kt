/*
 * Builds the feedback client: an Apollo GraphQL client on the given URL and OkHttp client, wrapped
 * in FeedbackService.
 */
package com.zalratra.bnc.feedback

import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient

object FeedbackApi {
    fun create(graphQlBaseUrl: String, httpClient: OkHttpClient): FeedbackApiService {
        val apolloClient = ApolloClient.builder().serverUrl(graphQlBaseUrl).okHttpClient(httpClient).build()
        return FeedbackService(apolloClient)
    }
}
