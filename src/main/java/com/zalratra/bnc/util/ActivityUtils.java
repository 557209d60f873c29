/*
 * Static helpers that start an activity, either with the platform default transition or with a
 * custom slide animation packed into an options bundle, and that override the transition used when
 * an activity leaves.
 */
package com.zalratra.bnc.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.app.ActivityOptionsCompat;

import com.zalratra.bnc.R;

public class ActivityUtils {
    public static final String KEY_INTENT_FROM_NOTIFICATION = "from_notification";

    public static void startActivityWithDefaultAnimation(@NonNull Activity currentActivity,
            @NonNull Intent intent) {
        currentActivity.startActivity(intent);
    }

    /**
     * Passes the bundle from getTranslateBundleForSlideFromRight so the new screen uses
     * slide_in_left and slide_out_left instead of the default animation.
     */
    public static void startActivityWithSlideFromRight(@NonNull Activity currentActivity,
            @NonNull Intent intent) {
        ActivityCompat.startActivity(currentActivity, intent,
                getTranslateBundleForSlideFromRight(currentActivity));
    }

    private static Bundle getTranslateBundleForSlideFromRight(@NonNull Activity currentActivity) {
        ActivityOptionsCompat transitionActivityOptions = ActivityOptionsCompat
                .makeCustomAnimation(currentActivity, R.anim.slide_in_left, R.anim.slide_out_left);
        return transitionActivityOptions.toBundle();
    }

    /**
     * Only overrides the pending transition, and does not finish the activity itself; it takes
     * effect around a finish or start call made by the caller.
     */
    public static void finishActivityBySlideFromLeft(@NonNull Activity currentActivity) {
        currentActivity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
