package com.zalratra.bnc.application;

import android.app.Application;

import androidx.work.Configuration;
import androidx.work.WorkManager;

import com.zalratra.bnc.analytics.BNCAnalytics;

import timber.log.Timber;

/**
 * The app's Application: reachable from anywhere through {@link #getApplication()}, and sets up at start
 * what the rest of the code expects to be ready (analytics, logging, foreground tracking, WorkManager).
 */
public class BNCApplication extends Application {

    private static BNCApplication application;

    public static BNCApplication getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        application = this;
        Timber.plant(new Timber.DebugTree());
        // No manifest merger here, so WorkManager's own start-up provider is absent: start it by hand.
        WorkManager.initialize(this, new Configuration.Builder().build());
        BNCAnalytics.Companion.getInstance().init();
        registerActivityLifecycleCallbacks(new BNCActivityLifecycleCallbacks());
    }
}
