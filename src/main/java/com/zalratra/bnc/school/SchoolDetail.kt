/*
 * Models one school's details for Moshi JSON mapping, with the JSON key _id read into id.
 */
package com.zalratra.bnc.school

import com.squareup.moshi.Json

/**
 * apparelUrl, textBooksUrl and hideTextbooks default to null when left out of the constructor;
 * territory may be null but has no default, so it must always be passed.
 */
data class SchoolDetail(
    @Json(name = "_id") val id: String,
    val title: String,
    val titleShort: String,
    val schoolNumber: String,
    val location: SchoolLocation,
    val theme: SchoolTheme,
    val feedback: Feedback,
    val geotargeting: Activable,
    val LIS: Activable,
    val loyalty: LoyaltyConfig,
    val storeId: String,
    val storeName: String,
    val storeFrontUrl: String,
    val apparelUrl: String? = null,
    val textBooksUrl: String? = null,
    val faqUrl: String,
    val state: String,
    val region: Int,
    val territory: Int?,
    val hideTextbooks: Activable? = null
)
