package com.zalratra.bnc.loyalty

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.QueryMap

/**
 * The loyalty REST calls (Retrofit).
 */
interface LoyaltyRestApi {
    /** The user's loyalty transactions at one store ("store") for one card type ("type"). */
    @GET("users/{userId}/loyalty-transactions")
    fun loyaltyTransactions(@Path("userId") userId: String, @QueryMap params: Map<String, @JvmSuppressWildcards Any>): Call<Result<LoyaltyTransaction>>
}
