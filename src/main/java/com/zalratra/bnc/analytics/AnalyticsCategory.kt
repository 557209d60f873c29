/*
 * Lists the app sections that analytics can be grouped under, each paired with the readable text
 * held in displayValue.
 */
package com.zalratra.bnc.analytics

enum class AnalyticsCategory(val displayValue: String) {
    GuestExperience("Guest Experience"),
    GuestOnboarding("Guest Onboarding"),
    Auth("Auth"),
    Onboarding("Onboarding"),
    LIS("LIS"),
    Promotions("Promotions"),
    ShopOnline("Shop Online"),
    ActivityFeed("Activity Feed"),
    More("More"),
    Profile("Profile"),
    Loyalty("Loyalty");
}
