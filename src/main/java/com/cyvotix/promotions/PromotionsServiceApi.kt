/*
 * Retrofit POST to the user's redeem-promotions path, sending a body map the caller builds and
 * returning the raw body.
 */
package com.cyvotix.promotions

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PromotionsServiceApi {
    @POST("users/{id}/redeem-promotions")
    fun redeemPromotions(@Path("id") userId: String, @Body options: Map<String, Any>): Call<ResponseBody>
}
