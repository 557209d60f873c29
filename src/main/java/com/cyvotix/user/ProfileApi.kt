/*
 * Builds the user API client: Retrofit, set up with the given base URL, OkHttp client and Moshi
 * converter, generates a UserServiceApi.
 */
package com.cyvotix.user

import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

object ProfileApi {
    fun userApiService(
        baseUrl: String,
        httpClient: OkHttpClient,
        moshi: Moshi,
    ): UserApiService {
        // Callers get the generated UserServiceApi wrapped in UserService and typed only as
        // UserApiService, so they never hold the Retrofit proxy directly.
        return UserService(
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(httpClient)
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .build()
                .create(UserServiceApi::class.java)
        )
    }
}
