/*
 * Builds the promotions client: Retrofit turns PromotionsServiceApi into HTTP calls, with Moshi
 * handling JSON, and the result is wrapped in PromotionsService.
 */
package com.cyvotix.promotions

import com.squareup.moshi.Moshi

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object PromotionsApi {
    fun promotionsApiService(baseUrl: String, httpClient: OkHttpClient, moshi: Moshi): PromotionsApiService {
        // Retrofit rejects a base URL that does not end in a slash.
        val apiService: PromotionsServiceApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(httpClient)
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            .build()
            .create(PromotionsServiceApi::class.java)

        return PromotionsService(apiService)
    }
}
