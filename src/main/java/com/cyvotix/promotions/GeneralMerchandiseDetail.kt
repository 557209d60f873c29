/*
 * Holds optional merchandise text; every field is nullable and defaults to null.
 */
package com.cyvotix.promotions

data class GeneralMerchandiseDetail(
    val title: String? = null,
    val buttonTitle: String? = null,
    val summary: String?= null
)
