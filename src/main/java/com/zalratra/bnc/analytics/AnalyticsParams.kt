/*
 * Gives each Firebase event parameter its Bundle key. BNCAnalytics.trackEvent writes every value
 * under key, with booleans written as "true" or "false" strings.
 */
package com.zalratra.bnc.analytics

enum class AnalyticsParams(val key: String) {
    Label("bnc_label"),
    Category("bnc_category"),
    ISBN("bnc_isbn"),
    Promotion("bnc_promotion"),
    PromotionName("bnc_promotion_name"),
    CMSName("promotion_name");
}
