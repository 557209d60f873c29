/*
 * Names the Firebase Analytics events. BNCAnalytics.trackEvent passes an entry's key to logEvent
 * as the event name, so reports show text such as "Promo_Swipe_All" rather than the constant name.
 */
package com.zalratra.bnc.analytics

/**
 * Events for firebase analytics
 */
enum class AnalyticsEvent(val key: String) {
    Tap("Tap"),
    Success("Success"),
    Failure("Failure"),
    SWIPE_FEATURED("Promo_Swipe_Featured"),
    SWIPE_ALL("Promo_Swipe_All"),
    REDEEM_PROMOTION("Promo_Redeem_Detailed"),
    OPEN_FEED_DETAILED_PROMOTION("Promo_Open_Detailed_Feed"),
    OPEN_FEED_LINK_PROMOTION("Promo_Click_LinkOnly"),
    OPEN_FEATURED_DETAILED_PROMOTION("Promo_Open_Detailed_Featured"),
    OPEN_FEATURED_LINK_PROMOTION("Promo_Click_Featured"),
    CONFIRM_REDEEM("Promo_Confirm_Redeemn"),
    REDEEM_LATER("Promo_Redeem_Later"),
    OPEN_DETAILED_PROMOTION("Promo_Open_Detailed_All")
}
