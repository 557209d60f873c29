/*
 * Models one promotion as Moshi decodes it: required id, type and dates, with optional content
 * blocks and flags that default to false.
 */
package com.cyvotix.promotions

import com.squareup.moshi.Json

import java.util.Date

/**
 * The id comes from the JSON key _id; type stays a plain String rather than a PromotionType value.
 */
data class Promotion(
    @Json(name = "_id") val id: String,
    val type: String,
    val startDate: Date,
    val endDate: Date,
    val imageUrl: String? = null,
    val isFeatured: Boolean = false,
    val isRedeemable: Boolean = false,
    val showExpiration: Boolean = false,
    val detailsContent: PromotionDetail? = null,
    val redemptionContent: PromotionDetail? = null,
    val description: String? = null,
    val geofencingRadius: Int? = null,
    val generalMerchandiseDetails: GeneralMerchandiseDetail? = null,
    val schools: List<SchoolPromotionInformation>? = null,
    val geoEventContent: EventDetail? = null,
    val noActionLink: Boolean = false
)
