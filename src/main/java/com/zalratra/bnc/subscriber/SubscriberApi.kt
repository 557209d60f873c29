/*
 * Builds the subscriber API service by pointing an Apollo GraphQL client at the given URL over the
 * given OkHttp client.
 */
package com.zalratra.bnc.subscriber

import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient

object SubscriberApi {
    fun create(graphQlBaseUrl: String, httpClient: OkHttpClient): SubscriberApiService {
        val client = ApolloClient.builder().serverUrl(graphQlBaseUrl).okHttpClient(httpClient).build()
        return SubscriberService(client)
    }
}
