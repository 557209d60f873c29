/*
 * Holds the text for one promotion section; title defaults to an empty string, the other text
 * fields to null.
 */
package com.cyvotix.promotions

data class PromotionDetail(
    val title: String? = "",
    val description: String? = null,
    val finePrint: String? = null,
    val button: String? = null,
    val hasButton: Boolean? = false
)
