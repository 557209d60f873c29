/*
 * Holds fixed analytics strings: event categories, actions and labels, plus screen names. Every
 * value is an untyped String, so any constant fits any String parameter of BNCAnalytics. That
 * includes the category, action and label of trackEventWithCategory and the screenName of
 * trackScreenWithName. The CATEGORY_, ACTION_, LABEL_ and _SCREEN_NAME prefixes and the section
 * comments are the only grouping, and nothing checks them. When a constant is passed to those
 * methods, its text, not its name, is what gets recorded, so renaming is harmless but editing a
 * value splits the data into old and new text.
 */
package com.zalratra.bnc.analytics

/**
 * A Kotlin object with only const val members, so there is no state to set up and no call order to
 * follow. Each value is a compile-time constant copied into the code that uses it.
 */
object AnalyticsKeys {
    /**
     * Several categories match an AnalyticsCategory displayValue word for word: Loyalty, Shop
     * Online, Promotions, Profile, More and Onboarding. This one does not, because the enum uses
     * "Activity Feed".
     */
    const val CATEGORY_ACTIVITY = "Activity"
    const val CATEGORY_FEATURED_PROMOTIONS = "Featured Promotions"
    const val CATEGORY_NAVIGATION = "Navigation"
    const val CATEGORY_LOYALTY = "Loyalty"
    const val CATEGORY_SHOP_ONLINE = "Shop Online"
    const val CATEGORY_TEXTBOOKS = "Textbooks"
    const val CATEGORY_PROMOTIONS = "Promotions"
    const val CATEGORY_SIGNUP = "Signup"
    const val CATEGORY_FEEDBACK = "Feedback"
    const val CATEGORY_LOGIN = "Login"
    const val CATEGORY_FORGOT_PASSWORD = "Forgot Password"
    const val CATEGORY_OTHER = "Other"
    const val CATEGORY_PROFILE = "Profile"
    const val CATEGORY_TRANSACTIONS = "Transactions"
    const val CATEGORY_NOTIFICATION = "Notification"
    const val CATEGORY_SCANNER = "Scanner"
    const val CATEGORY_MORE = "More"
    const val CATEGORY_SYNC = "Sync"
    const val CATEGORY_ONBOARDING = "Onboarding"

    /**
     * The actions that follow mix ACTION_ constants with unprefixed ones such as ENABLE_PUSH and
     * EDIT_PROFILE. The prefix is only a naming habit, not a rule on the values.
     */
    const val ACTION_CLICK = "Click"
    const val ACTION_SWIPE = "Swipe"
    const val ACTION_ADD_TO_CALENDAR = "Add to Calendar"
    const val ACTION_SHARE_EVENT = "Share Event"
    const val ACTION_CLICK_PUSH_NOTIFICATION = "Click Push Notification"
    const val ACTION_CLICK_GEOFENCE_PROMOTION = "Click Geofence Promotion"
    const val ACTION_CLICK_GEOFENCE_EVENT = "Click Geofence Event"
    const val ACTION_DELETE = "Delete"
    const val ACTION_CLICK_LIST_NON_REDEEMABLE = "Click List Non-Redeemable"
    const val ACTION_CLICK_LIST_REDEEMABLE = "Click List Redeemable"
    const val ACTION_CLICK_EXCLUSIVE_LIST_REDEEMABLE = "Click Exclusive List Redeemable"
    const val ACTION_CLICK_EXCLUSIVE_LIST_NON_REDEEMABLE = "Click Exclusive List Non-Redeemable"
    const val ACTION_CLICK_CAROUSEL_NON_REDEEMABLE = "Click Carousel Non-Redeemable"
    const val ACTION_CLICK_CAROUSEL_REDEEMABLE = "Click Carousel Redeemable"
    const val ACTION_ORDER = "Order"
    const val ACTION_REDEEM = "Redeem"
    const val ACTION_REDEEM_CONFIRMED = "Redeem Confirmed"
    /**
     * Holds exactly the same text as SCAN_SUCCESS further down. Events built with either constant
     * can't be told apart by this string.
     */
    const val ACTION_SCAN_SUCCESS = "Scan Success"
    const val ENABLE_PUSH = "Enable Push Notification"
    const val ENABLE_LOCATION = "Enable Location"
    const val ACTION_SHOW_DIALOG = "Show Dialog"
    const val ACTION_ENABLE = "Enable"
    const val ACTION_DISABLE = "Disable"
    const val ENABLE_FEEDBACK = "Enable Feedback"
    /**
     * Shares its name with AnalyticsEvent.CONFIRM_REDEEM but not its text, since the enum's key is
     * a different string. The two are not interchangeable.
     */
    const val CONFIRM_REDEEM = "Confirm Redeem Action"
    const val EDIT_PROFILE = "Edit Profile"
    const val SIGN_OUT = "Click Sign Out"
    const val MY_PROFILE = "My Profile"
    const val ENTER_BARCODE = "Enter Barcode"
    const val SCAN_HISTORY = "View Scan History"
    const val SCAN_BARCODE = "Click Barcode"
    const val SCAN_SUCCESS = "Scan Success"
    const val SCAN_AGAIN = "Scan Barcode Again"
    const val APPAREL = "Click Apparel Icon"
    const val SHOP_HOME = "Click Home Icon"
    const val TEXTBOOK = "Click Textbook Icon"
    const val SHOP_NAV = "Click Shop Nav"
    /**
     * The text here is "Swipe Featured Promotions", while AnalyticsEvent.SWIPE_FEATURED uses
     * "Promo_Swipe_Featured", and SWIPE_ALL differs the same way. Editing one leaves the other
     * untouched.
     */
    const val SWIPE_FEATURED = "Swipe Featured Promotions"
    const val SWIPE_ALL = "Swipe All Promotions"
    const val ACTION_SELECT = "Select"
    const val ACTION_DESELECT = "Deselect"
    /**
     * The trailing space is part of the value. Any exact comparison therefore treats it as
     * different from "Click Order Now".
     */
    const val ORDER_NOW = "Click Order Now "
    const val LOYALTY_NAV = "Click Loyalty Nav"
    const val LOYALTY_SIGNUP = "Sign Up on Loyalty Screen"
    const val LOYALTY_LOGIN = "Log In on Loyalty Screen"
    const val LOYALTY_SIGNUP_POPUP = "Click Sign Up on Loyalty Pop"
    const val LOYALTY_LOGIN_POPUP = "Click Log In on Loyalty Pop"
    const val LOYALTY_SIGNUP_POPUP_SUCCESS = "Sign Up Success Pop"
    const val LOYALTY_LOGIN_POPUP_SUCCESS = "Log In Success Loyalty Pop"
    /**
     * The text reads "Notifications Warning" rather than describing an enable action. Recorded
     * data shows only this text.
     */
    const val ENABLE_DEVICE_NOTIFICATIONS = "Notifications Warning"
    const val ACTION_ENTER = "Enter"
    const val ACTION_SUBMIT = "Submit"
    /**
     * SET_BIRTHDAY, LABEL_SET_BIRTHDAY, ENTER_BIRTHDAY, SKIP_BIRTHDAY and
     * REGISTRATION_FLOW_SELECT_BIRTHDAY are five distinct strings. Near-matches such as "Set
     * Birthday" and "Set Your Birthday" are counted apart.
     */
    const val SET_BIRTHDAY = "Set Birthday"
    const val ACTION_EARNED_REWARD = "Earned Reward"
    const val REDEEM_BEVERAGE = "Redeem Free Beverage"
    const val REDEEM_LATER = "Redeem Promotion Later"
    const val PERSONALIZE_FEED = "Personalize Feed"
    const val SAVE_PREFERENCES = "Save Preferences"
    const val DO_NOT_DISCARD_CHANGES = "Do Not Discard Changes"
    const val ACTION_SAVE_PROMOTION = "Save Promotion"
    const val ACTION_SAVE_PROMOTION_PREFERENCES = "Save Promotion Preferences"
    const val LABEL_PROMOTION_CAROUSEL = "Promotion Carousel"
    const val LABEL_PROMOTION_PREFERENCES = "Promotion Preferences"
    const val ACTION_SKIP = "Skip"
    /**
     * Like ORDER_NOW, this value ends with a space, which stays in the string wherever it is
     * passed.
     */
    const val SCAN_PURCHASE = "Scan Purchase "
    const val RESET_SCHOOL = "Clicks Reset School"
    const val SUCCESS_SIGN_OUT = "Succesful Sign Out"
    const val ENTER_BIRTHDAY = "Birthday Input"
    const val OPEN_ACTIVITY_ITEM = "Click Activity Item"
    const val ACTIVITY_LOGIN = "Click Login on Activity"
    const val ACTIVITY_SIGN_UP = "Click Sign Up on Activity"
    /**
     * Differs from SCAN_SUCCESS and ACTION_SCAN_SUCCESS, which both read "Scan Success". It is the
     * only scan value that mentions a beverage.
     */
    const val SUCCESS_SCAN = "Successful Beverage Scan"
    const val ACTIVITY_NAV = "Click Activity Nav"
    const val SKIP_BRANDS = "Skip Brands Selection"
    const val LIS_TUTORIAL = "LIS Tutorial"
    /**
     * Both drink labels are lower case after the first word, unlike most values here. Case is part
     * of the string.
     */
    const val LABEL_DRINK_SELFSERVE = "Selfserve drink"
    const val LABEL_DRINK_BARISTA = "Handcrafted drink"
    const val SKIP_CATEGORIES = "Skip Categories Selection"
    const val LABEL_SET_BIRTHDAY  ="Set Your Birthday"
    const val SKIP_BIRTHDAY  = "Skip Birthday Input"
    const val BACK_FROM_SCHOOL_SELECT  = "Change School Select"
    const val CONFIRM_SCHOOL  = "Confirm School Select"

    /**
     * The text describes browsing from the guest flow, not logging in. Reports show this text
     * regardless of the constant's name.
     */
    const val ONBOARDING_LOGIN  = "Just Browse from Guest Flow"
    const val ONBOARDING_SIGNUP  = "Sign Up from Guest Flow"

    const val ACTION_DETAILS_LEARN_MORE = "Learn more"

    /**
     * These six share names with AnalyticsEvent entries, but each enum key is a different string.
     * For example, OPEN_DETAILED_PROMOTION is "Open Detailed Promotion" here and
     * "Promo_Open_Detailed_All" in the enum.
     */
    const val OPEN_FEED_DETAILED_PROMOTION = "Open Feed Detailed Promotion"
    const val OPEN_FEED_LINK_PROMOTION = "Open Feed Link-Only Promotion"
    const val OPEN_FEATURED_DETAILED_PROMOTION = "Click Featured Detailed Promotion"
    const val OPEN_FEATURED_LINK_PROMOTION = "Click Featured Link-Only Promotion"
    const val REDEEM_PROMOTION = "Redeem Detailed Promotion"
    const val OPEN_DETAILED_PROMOTION = "Open Detailed Promotion"

    const val CHANGE_PASSWORD = "Change Password"
    const val SUCCESS_CHANGE_PASSWORD = "Change Password Success"

    /**
     * Failure text is specific to login or signup. AnalyticsEvent.Failure is a separate, generic
     * key.
     */
    const val LOGIN_FAILED = "Log In Failed"
    const val SIGN_UP_FAILED = "Sign Up Failed"


    //Activity Screens
    //-------------------------------------------------------------------------------------
    const val ACTIVITY_SCREEN_NAME = "Activity Screen"
    const val ACTIVITY_WEB_VIEW_SCREEN_NAME = "Activity Web View Screen"

    //-------------------------------------------------------------------------------------
    //Promotion Screens
    //-------------------------------------------------------------------------------------
    const val PROMOTIONS_SCREEN_NAME = "Promotions Screen"
    const val PROMOTION_WEB_VIEW_SCREEN_NAME = "Promotion Web View Screen"
    const val PROMOTION_REDEMPTION_SCREEN_NAME = "Promotion Redemption Screen"
    const val PROMOTION_DETAILS_SCREEN_NAME = "Promotion Details Screen"
    const val FEATURED_PROMOTIONS_SCREEN_NAME = "Featured Promotions Screen"

    //-------------------------------------------------------------------------------------
    //Scanner Screens
    //-------------------------------------------------------------------------------------
    const val BARCODE_MANUAL_ENTRY_SCREEN_NAME = "Barcode Manual Entry Screen"
    /**
     * The value names transaction history, not scan history, so search recorded data by the text
     * rather than by the constant name.
     */
    const val LOYALTY_SCAN_HISTORY_SCREEN_NAME = "Loyalty Transaction History Screen"
    const val BARCODE_SCAN_SCREEN_NAME = "Barcode Scan Screen"

    //-------------------------------------------------------------------------------------
    //Feed Web Views Screens
    //-------------------------------------------------------------------------------------
    const val ORDER_TEXTBOOKS_WEB_VIEW_SCREEN_NAME = "Order Textbooks Web View Screen"
    const val ORDER_PRODUCT_WEB_VIEW_SCREEN_NAME = "Order Product Web View Screen"
    const val SHOP_WEB_VIEW_SCREEN_NAME = "Shop Web View Screen"

    //-------------------------------------------------------------------------------------
    //Onboarding Screens
    //-------------------------------------------------------------------------------------
    const val REGISTRATION_FLOW_MANUAL_CLASS_YEAR_SCREEN_NAME = "Select Class Year Manually Screen"
    const val REGISTRATION_FLOW_MANUAL_SCHOOL_SELECTION_SCREEN_NAME = "Select School Manually Screen"
    const val REGISTRATION_FLOW_COMPLETE_SCREEN_NAME = "Complete Registration Screen"
    const val REGISTRATION_FLOW_SELECT_USER_TYPE_SCREEN_NAME = "Select User Type Screen"
    /**
     * Unlike its neighbours, this value has no "Screen" suffix, as with the LIS values below. The
     * suffix can't be relied on to identify screen names.
     */
    const val REGISTRATION_FLOW_CONFIRM_SCHOOL_SCREEN_NAME = "Confirm Selected School"
    const val REGISTRATION_FLOW_SELECT_CLASS_YEAR_SCREEN_NAME = "Select Class Year Screen"
    const val REGISTRATION_FLOW_SCHOOL_SELECTION_SCREEN_NAME = "Select School Screen"

    const val LOYALTY_SCREEN_NAME = "Loyalty Screen"
    const val GEO_PROMOTION_EVENT_SCREEN_NAME = "Geo-Promotion Event Screen"
    const val GEO_PROMOTION_GENERAL_SCREEN_NAME = "Geo-Promotion General Screen"

    //LIS SPECIAL
    const val REGISTRATION_FLOW_ONBOARDING_COMPLETE  = "Onboarding Complete"
    const val REGISTRATION_FLOW_SELECT_BIRTHDAY  = "Select Your Birthday"
    const val REGISTRATION_FLOW_SELECT_FAVORITE_SPORTS = "Select Favorite Sports"
    const val REGISTRATION_FLOW_SELECT_FEED_CATEGORIES = "Select Feed Categories"
    const val REGISTRATION_FLOW_SELECT_FEED_APPAREL_BRANDS = "Select Feed Apparel Brands"

    //-------------------------------------------------------------------------------------
    //Splash and simple flow screens
    //-------------------------------------------------------------------------------------
    const val FORCED_UPGRADE_PROMPT_SCREEN_NAME = "Forced Upgrade Prompt Screen"
    const val SIGNUP_PROMPT_SCREEN_NAME = "Signup Prompt Screen"
    /**
     * The apostrophe is part of the value.
     */
    const val SIGNUP_CANT_FIND_SCHOOL_NAME = "Can't find School Screen"
    const val GETTING_STARTED_SCREEN_NAME = "Get Started Screen"

    //-------------------------------------------------------------------------------------
    //Auth Screens
    //-------------------------------------------------------------------------------------
    const val LOGIN_SCREEN_NAME = "Login Screen"
    const val SIGNUP_SCREEN_NAME = "Signup Screen"

    //-------------------------------------------------------------------------------------
    //Tutorial Screens
    //-------------------------------------------------------------------------------------
    const val BARCODE_SCAN_SUCCESS_SCREEN_NAME = "Barcode Scan Success Screen"
    /**
     * The loyalty tutorial values put the number after "Screen", while the barcode tutorial values
     * put it before. Build or match these strings only from the constants.
     */
    const val LOYALTY_TUTORIAL1_SCREEN_NAME = "Loyalty Scan Tutorial Screen 1"
    const val LOYALTY_TUTORIAL2_SCREEN_NAME = "Loyalty Scan Tutorial Screen 2"
    const val LOYALTY_TUTORIAL3_SCREEN_NAME = "Loyalty Scan Tutorial Screen 3"
    const val BARCODE_TUTORIAL1_SCREEN_NAME = "Barcode Tutorial 1 Screen"
    const val BARCODE_TUTORIAL2_SCREEN_NAME = "Barcode Tutorial 2 Screen"
    const val BARCODE_TUTORIAL3_SCREEN_NAME = "Barcode Tutorial 3 Screen"

    //-------------------------------------------------------------------------------------
    //Shop Screens
    //-------------------------------------------------------------------------------------

    const val SHOP_TEXTBOOKS_SCREEN_NAME = "Shop Textbooks Screen"
    const val SHOP_ONLINE_SCREEN_NAME = "Shop Online Screen"


    //-------------------------------------------------------------------------------------
    //More Screens
    //-------------------------------------------------------------------------------------
    const val MORE_SCREEN_NAME = "More Screen"
    const val PROFILE_SCREEN_NAME = "Profile Screen"
    const val SETTINGS_SCREEN_NAME = "Settings Screen"
    const val CHANGE_PASSWORD_SCREEN_NAME = "Change Password Screen"
    const val EDIT_PROFILE_SCREEN_NAME = "Edit Profile Screen"
    const val PRIVACY_POLICY_SCREEN_NAME = "Privacy Policy Screen"
    const val TERMS_OF_SERVICE_SCREEN_NAME = "Terms of Service Screen"
    const val ABOUT_SCREEN_NAME = "About Screen"
    //MISC
    const val LINK_WEB_VIEW_SCREEN_NAME = "Link Web View Screen"
    /**
     * Whether a value here is a screen name or an action is shown only by its name;
     * SUBMIT_FEEDBACK carries no suffix.
     */
    const val FULL_SCREEN_ACTIVITY_SCREEN_NAME = "FullScreen Activity Screen"
    const val SUBMIT_FEEDBACK = "Submit Feedback"

    const val ABOUT_US = "About Us"
    const val PRIVACY_POLICY = "Privacy Policy"
    const val TERMS_OF_USE = "Terms of Use"
    const val TROUBLE_LOGGING_IN = "Trouble Logging In"
    /**
     * Has the same text as CATEGORY_FORGOT_PASSWORD, so a category and an action or label can
     * share identical text.
     */
    const val FORGOT_PASSWORD = "Forgot Password"
    const val FORGOT_PASSWORD_SCREEN_NAME = "Forgot Password Screen"
}
