package com.zalratra.bnc.application;

import android.app.Application;

import androidx.work.Configuration;

import com.google.firebase.FirebaseApp;
import com.zalratra.bnc.analytics.BNCAnalytics;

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
    }

    /**
     * No manifest merger here, so WorkManager's own start-up provider is absent: WorkManager starts
     * on its first use with this configuration.
     */
    @Override
    public Configuration getWorkManagerConfiguration() {
        return new Configuration.Builder().build();
    }
}
