/*
 * Builds a SchoolApiService by pointing an Apollo client at the given GraphQL URL, routing its
 * HTTP through the supplied OkHttp client, and wrapping it in SchoolService.
 */
package com.zalratra.bnc.school

import com.apollographql.apollo.ApolloClient
import okhttp3.OkHttpClient

object SchoolApi {
    fun create(graphQlBaseUrl: String, httpClient: OkHttpClient): SchoolApiService {
        val client = ApolloClient.builder()
            .serverUrl(graphQlBaseUrl)
            .okHttpClient(httpClient)
            .build()

        return SchoolService(client)
    }
}
