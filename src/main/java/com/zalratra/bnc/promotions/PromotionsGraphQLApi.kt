/*
 * Builds the promotions service: an ApolloClient that sends GraphQL requests to the given URL over
 * the given OkHttpClient, wrapped in PromotionsGraphQLService.
 */
package com.zalratra.bnc.promotions

import com.apollographql.apollo.ApolloClient

import okhttp3.OkHttpClient

object PromotionsGraphQLApi {

    fun create(graphQlBaseUrl: String, httpClient: OkHttpClient): PromotionsGraphQLApiService {
        val apolloClient: ApolloClient =
            ApolloClient.builder()
                .serverUrl(graphQlBaseUrl)
                .okHttpClient(httpClient)
                .build()
        return PromotionsGraphQLService(apolloClient)
    }
}
