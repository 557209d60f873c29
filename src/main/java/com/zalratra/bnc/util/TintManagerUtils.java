package com.zalratra.bnc.util;

import android.app.Activity;
import android.view.WindowManager;

/**
 * Status bar tinting.
 */
public final class TintManagerUtils {

    private TintManagerUtils() {
    }

    /** Draws the status bar in the given colour (Color.TRANSPARENT lets the screen show through). */
    public static void setStatusBarTint(Activity activity, int color) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
    }
}
