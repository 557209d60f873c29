package com.zalratra.bnc.application;

import android.app.Application;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.zalratra.bnc.analytics.BNCAnalytics;
import com.zalratra.bnc.controller.PromotionManager;
import com.zalratra.bnc.controller.TrackedSchoolDistanceStore;
import com.zalratra.bnc.controller.TransactionManager;
import com.zalratra.bnc.controller.UserManager;
import com.zalratra.bnc.helpers.ThemeHelper;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The app's Application: reachable from anywhere through {@link #getApplication()}, and sets up at start
 * what the rest of the code expects to be ready (analytics, logging, foreground tracking, WorkManager).
 */
public class BNCApplication extends Application implements Configuration.Provider {

    private static BNCApplication application;

    public static BNCApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        // No manifest merger: firebase-common's FirebaseInitProvider would set up the default app from
        // the google-services values
        FirebaseApp.initializeApp(this);
        Timber.plant(new Timber.DebugTree());
        BNCAnalytics.Companion.getInstance().init();
        registerActivityLifecycleCallbacks(new BNCActivityLifecycleCallbacks());
        // The legacy managers and the theme follow the app's events (log-out, foreground, geofences) from its
        // start. They are process-wide: a later Application in the same process (tests) finds them started.
        if (!EventBus.getDefault().isRegistered(PromotionManager.getInstance())) {
            UserManager.getInstance().init();
            PromotionManager.getInstance().init();
            TransactionManager.getInstance().init();
            TrackedSchoolDistanceStore.getInstance().init();
            ThemeHelper.getInstance().init();
        }
    }

    /**
     * No manifest merger here, so WorkManager's own start-up provider is absent: WorkManager starts
     * on its first use with this configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        // The app runs in its default process, named after the package (WorkManager's in-process scheduler
        // runs work only there; Robolectric's ApplicationInfo carries no process name to compare with).
        return new Configuration.Builder().setDefaultProcessName(getPackageName()).build();
    }
}
