/*
 * Holds the string keys for one SharedPreferences file: flags for prompts, tutorials and hints
 * already seen, the last selected tab, the cached token and user, a migration flag, locally
 * redeemed promotions and a dismissed card.
 */
package com.zalratra.bnc.preferences

object BncSharedPrefKeys {
    const val PRODUCT_ADDED = "HasSeenProductAddedToCartPrompt"
    const val LOYALTY_PROMPT = "HasSeenLoyaltyAccountPrompt"
    const val ACTIVITY_PROMPT = "HasSeenActivityAccountPrompt"

    const val BARCODE_TUTORIAL = "HasSeenBarcodeCaptureTutorial"
    const val ZOOM_HINT = "HasSeenBarcodeCaptureZoomHint"

    const val SELECTED_TAB = "LastSelectedTab"

    /**
     * The name of the preferences file these keys belong to.
     */
    const val SHARED_PREFERENCES_NAME = "bncsharedprefs"

    const val TOKEN_CACHE_KEY = "UserToken"
    const val USER_CACHE_KEY = "User"

    // Migration flag
    const val PREFS_MIGRATED = "prefsMigrated"

    // Promotions
    const val LOCALLY_REDEEMED_PROMOTIONS = "LocallyRedeemedPromotions"

    // Card Overrides
    const val NOTIFICATIONS_CARD_DISMISSED = "NotificationsCardDismissed"
}
