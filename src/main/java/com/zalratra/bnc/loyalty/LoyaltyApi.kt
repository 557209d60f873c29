package com.zalratra.bnc.loyalty

import com.apollographql.apollo.ApolloClient
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * Helper class for creating an [LoyaltyApiService] instance.
 */
object LoyaltyApi {
    /**
     * Provides [LoyaltyApiService] implementation using the GraphQL & REST endpoint.
     *
     * @param graphQlBaseUrl Base URL for GraphQL endpoint.
     * @param restBaseUrl Base URL for REST endpoint.
     * @param httpClient The OkHttpClient to be used.
     * @param moshi The moshi defined.
     * @return The [LoyaltyApiService] implementation.
     */
    fun create(graphQlBaseUrl: String, restBaseUrl: String, httpClient: OkHttpClient, moshi: Moshi): LoyaltyApiService {
        // Both clients share one OkHttpClient, so its interceptors, timeouts and connection pool
        // apply to GraphQL and REST calls alike.
        val queryClient = ApolloClient.builder()
            .serverUrl(graphQlBaseUrl)
            .okHttpClient(httpClient)
            .build()

        // Retrofit rejects a restBaseUrl whose path does not end with "/", throwing while
        // building.
        val api = Retrofit.Builder()
            .baseUrl(restBaseUrl)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(LoyaltyRestApi::class.java)

        return LoyaltyService(api, queryClient)
    }
}
