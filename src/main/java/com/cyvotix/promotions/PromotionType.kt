/*
 * Lists the promotion kinds, each with its lowercase display string.
 */
package com.cyvotix.promotions

enum class PromotionType(val displayValue: String) {
    LINK_ONLY("link_only"),
    DETAILED("detailed"),
    GEOFENCING("geofencing")
}
