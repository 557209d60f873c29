/*
 * Sends promotion redemptions to the user's redeem endpoint and turns each outcome into a
 * RedeemResponse. Both methods build a body map and call execute(), which blocks the calling
 * thread. A 2xx reply maps to Success, any other status to Error with its code, and an exception
 * thrown by the call to Failed. The batch form sends a list of entries stamped in UTC, and the
 * single form sends one key holding the bare id.
 */
package com.cyvotix.promotions

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class PromotionsService(private val clientApi: PromotionsServiceApi) : PromotionsApiService {

    override fun batchRedeemPromotions(promotionIds: List<String>, userId: String): RedeemResponse {
        val redemptions: MutableList<Map<String, String>> = ArrayList()
        // Created per call and kept local, because SimpleDateFormat is not thread-safe.
        val sdf = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        // The pattern ends in a literal 'Z', so the time has to be written in UTC.
        sdf.timeZone = TimeZone.getTimeZone("UTC")
        // An empty id list still sends a request with an empty redemptions list.
        for (i in 0 until promotionIds.size) {
            val redemption: MutableMap<String, String> = HashMap()
            redemption["promotionId"] = promotionIds[i]
            // Each entry takes its own Date(), so stamps can differ, e.g. .001 then .002.
            redemption["redeemedAt"] = sdf.format(Date())
            redemptions.add(redemption)
        }
        val requestBody = HashMap<String, Any>()
        requestBody["redemptions"] = redemptions
        return try {
            val response = clientApi.redeemPromotions(userId, requestBody).execute()
            if (response.isSuccessful) {
                RedeemResponse.Success
            } else {
                // The message is fixed and the error body is not read.
                RedeemResponse.Error(response.code(), "Failed to redeem promotion")
            }
        } catch (e: Exception) {
            RedeemResponse.Failed(e)
        }
    }

    override fun redeemPromotion(promotionId: String, userId: String): RedeemResponse {
        val redemption: MutableMap<String, Any> = HashMap()
        // The id goes under the key "redemption", with no timestamp.
        redemption["redemption"] = promotionId
        return try {
            val response = clientApi.redeemPromotions(userId, redemption).execute()
            if (response.isSuccessful) {
                RedeemResponse.Success
            } else {
                RedeemResponse.Error(response.code(), "Failed to redeem promotion")
            }
        } catch (e: Exception) {
            RedeemResponse.Failed(e)
        }
    }
}
