/*
 * Supplies the app's primary color for theming and caches a color parsed from the cached school's
 * theme in a static field. That field is reset to 0 on logout, once init has registered the
 * singleton with EventBus, and also whenever no school is cached, so the next call parses again.
 * For flavors other than BNC, STAGING and DEV, or when parsing fails, the color resource is
 * returned instead.
 */
package com.zalratra.bnc.helpers;

import android.graphics.Color;

import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalratra.bnc.R;
import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.model.event.UserManagementEvent;
import com.zalratra.bnc.school.SchoolDetail;
import com.zalratra.bnc.ui.UiUtilsKt;
import com.zalratra.bnc.webservice.Services;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

public class ThemeHelper {

    private static final String LOG_TAG = ThemeHelper.class.getSimpleName();
    private static int primaryColor;

    private static final ThemeHelper INSTANCE = new ThemeHelper();

    /**
     * During static initialization INSTANCE is still null, so only the first construction passes
     * and any later one throws.
     */
    private ThemeHelper() {
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    public static ThemeHelper getInstance() {
        return INSTANCE;
    }

    public static void colorifySwipeToRefresh(SwipeRefreshLayout layout) {
        layout.setColorSchemeColors(ThemeHelper.getInstance().getPrimaryColor());
    }

    public void init() {
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(UserManagementEvent.OnUserLoggedOutEvent userLoggedOutEvent) {
        primaryColor = 0;
    }

    public int getPrimaryColor() {
        SchoolDetail school = Services.INSTANCE.getSchoolsRepository().getCachedSchool();

        if (school == null) {
            primaryColor = 0;
            return ContextCompat.getColor(BNCApplication.getApplication(), R.color.primary_color);
        }

        // 0 means nothing is cached, so a parsed color that equals 0 (fully transparent black) is
        // parsed again on every call.
        if (primaryColor != 0) {
            return primaryColor;
        }

        Flavor buildFlavor = UiUtilsKt.buildFlavor();
        if (buildFlavor == Flavor.BNC || buildFlavor == Flavor.STAGING || buildFlavor == Flavor.DEV) {
            String color = school.getTheme().getPrimaryColorHex();
            // Hex without a leading hash, such as 1A2B3C, becomes #1A2B3C so that Color.parseColor
            // accepts it.
            if (!color.startsWith("#")) {
                color = "#" + color;
            }

            try {
                primaryColor = Color.parseColor(color);
                return primaryColor;
            } catch (Exception pe) {
                Timber.e("Incorrect color format.");
            }
        }
        return ContextCompat.getColor(BNCApplication.getApplication(), R.color.primary_color);
    }

}
