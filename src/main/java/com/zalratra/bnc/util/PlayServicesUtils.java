/*
 * Checks whether Google Play Services is available, either silently for an Application or for an
 * Activity that can show a dialog explaining why it is not.
 */
package com.zalratra.bnc.util;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import timber.log.Timber;

public class PlayServicesUtils {
    private static final String TAG = PlayServicesUtils.class.getSimpleName();
    /**
     * Request code handed to the resolution dialog; the hosting activity receives the outcome in
     * onActivityResult under this value.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

    /**
     * Returns true only for ConnectionResult.SUCCESS and shows no UI, so it can run where no
     * activity exists.
     */
    public static boolean checkPlayServices(Application application) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(application);
        return result == ConnectionResult.SUCCESS;
    }

    /**
     * Checks Google Play Services availability and shows an error dialog when they are missing.
     *
     * @param activity the activity that hosts the error dialog
     */
    public static boolean checkGooglePlayServices(Activity activity) {
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            // Resolvable errors, such as an outdated services version, get the library's dialog
            // that leads the user to a fix; any other error gets a plain alert plus an error log
            // entry.
            if (googleAPI.isUserResolvableError(result)) {
                Dialog errorDialog = googleAPI.getErrorDialog(activity, result, PLAY_SERVICES_RESOLUTION_REQUEST);
                errorDialog.show();
            } else {
                new AlertDialog.Builder(activity)
                        .setMessage("This device is not supported.")
                        .setTitle("Google Play Services")
                        .show();
                Timber.e("This device is not supported.");
            }
            return false;
        }
    }
}
