package com.zalratra.bnc.analytics

import android.app.Activity
import android.os.Bundle
import com.zalratra.bnc.application.BNCApplication
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Wrapper class around Firebase Analytics and the GoogleAnalytics Tracker
 */
class BNCAnalytics private constructor() {

    private var tracker: Tracker? = null
    /**
     * Set only by init(). Calling trackScreenWithName or trackEvent before init() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    companion object {
        /**
         * Created eagerly with the companion; getInstance always returns this same object.
         */
        private val instance = BNCAnalytics()

        const val USER_TYPE = "userType"
        const val SCHOOL_NAME = "schoolName"
        const val SCHOOL_NUMBER = "schoolNumber"
        const val IS_LOGGED_IN = "isLoggedIn"
        const val SIGNUP_DATE = "signupDate"
        const val GRAD_YEAR = "gradYear"

        fun getInstance(): BNCAnalytics {
            return instance
        }
    }

    /**
     * Initialize analytics wrapper
     */
    fun init(){
        firebaseAnalytics = FirebaseAnalytics.getInstance(BNCApplication.getApplication())
    }

    /**
     * Track screen in firebase analytics with given screen name
     * @param activity Activity showing the screen
     * @param screenName Screen name
     */
    fun trackScreenWithName(activity: Activity, screenName: String) {
        firebaseAnalytics.setCurrentScreen(activity, screenName, null)
    }

    /**
     * Sends an event using the tracker
     *
     * This method is being replaced with trackEvent() to use Firebase Analytics
     *
     * @param category The category of the event
     * @param action The action of the event
     * @param label The label of the event
     */
    @Deprecated("This method is being replaced with trackEvent() to use Firebase Analytics")
    fun trackEventWithCategory(category: String, action: String, label: String){
        // The local copy lets the null check smart-cast the mutable property.
        val tracker = tracker
        if (tracker != null) {
            tracker.send(HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .build())
        }
    }

    /**
     * Track event to FirebaseAnalytics
     *
     * @param name The event to track
     * @param stringParams Params whose values are Strings
     * @param booleanParams Params whose values are Booleans
     */
    fun trackEvent(name: AnalyticsEvent, stringParams: Map<AnalyticsParams, String>?, booleanParams: Map<AnalyticsParams, Boolean>? = null) {
        // Null or empty maps leave the bundle empty, and the event is still logged.
        val bundle = Bundle()
        stringParams?.forEach {
            bundle.putString(it.key.key, it.value)
        }

        //Booleans are stored as strings
        booleanParams?.forEach {
            bundle.putString(it.key.key, if (it.value) "true" else "false")
        }

        // name.key, for example "Promo_Swipe_Featured", is the event name Firebase records.
        firebaseAnalytics.logEvent(name.key, bundle)
    }
}
