/*
 * Builds a UserApiService backed by an Apollo GraphQL client that sends requests to the given URL
 * through the supplied OkHttp client.
 */
package com.zalratra.bnc.user

import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient

object UserApi {
    fun create(graphQlBaseUrl: String, httpClient: OkHttpClient): UserApiService {
        val apolloClient = ApolloClient.builder()
            .serverUrl(graphQlBaseUrl)
            .okHttpClient(httpClient)
            .build()

        return UserService(apolloClient)
    }
}
