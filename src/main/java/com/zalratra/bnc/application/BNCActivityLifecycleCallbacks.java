package com.zalratra.bnc.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import org.greenrobot.eventbus.EventBus;

/**
 * Counts the started activities and posts {@link OnAppEnteredForegroundEvent} each time the app goes
 * from having none started (in the background) to one (in the foreground), once that activity is
 * resumed: the screens register for events in their onStart, after this callback has run.
 */
public class BNCActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    /** Posted on EventBus when the app comes to the foreground. */
    public static class OnAppEnteredForegroundEvent {
    }

    private int startedActivities;
    private boolean enteredForeground;
    private boolean changingConfigurations;

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0 && !changingConfigurations) {
            enteredForeground = true;
        }
        changingConfigurations = false;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
        changingConfigurations = activity.isChangingConfigurations();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (enteredForeground) {
            enteredForeground = false;
            EventBus.getDefault().post(new OnAppEnteredForegroundEvent());
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
