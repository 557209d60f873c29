/*
 * Holds a single process-wide GoogleApiClient for location and geofencing, created and connected
 * on the first getInstance. Promotion geofences are gathered with createGeofenceForPromotion and
 * sent together by registerGeofences, which waits for the client to connect, if needed, through
 * registerWhenConnected and onConnected. Registering also starts periodic location updates, which
 * keep lastLocation current for isLocationKnown and currentDistanceToLocation. Geofence entries
 * arrive as broadcasts at GeofenceReceiver, which turns them into an EventBus event.
 */
package com.zalratra.bnc.controller;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.entities.BNCPromotion;
import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.events.NewRemoteContentAvailableEvent;
import com.zalratra.bnc.util.PlayServicesUtils;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.GeofencingEvent;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Wraps the device's location and the promotion geofences (Play services' fused location and
 * geofencing on mGoogleApiClient). Without Play services or the location permission nothing is
 * asked of them: the location stays unknown and no geofence is registered.
 */
@SuppressLint("MissingPermission")
public class LocationController implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    /**
     * Five minutes, that is 300,000 ms between location updates.
     */
    private static final long LOCATION_UPDATE_INTERVAL_MILLIS = 5 * 60 * 1000;

    /**
     * Created lazily in the synchronized getInstance, so concurrent first calls share one
     * instance.
     */
    private static LocationController instance;

    public final GoogleApiClient mGoogleApiClient;

    private final Context context;
    /**
     * Accumulates until removeAllGeofences; each registerGeofences sends the whole list again.
     */
    private final List<Geofence> geofences = new ArrayList<>();
    /**
     * Set when registration has to wait for the connection, and cleared once it runs or is
     * cancelled.
     */
    private boolean registerWhenConnected;
    /**
     * The last known location, kept even after the client disconnects or getLastLocation returns
     * null.
     */
    private Location lastLocation;

    private LocationController(Context context) {
        this.context = context;
        mGoogleApiClient = new GoogleApiClient.Builder(context)
                .addApi(LocationServices.API)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .build();
        connect();
    }

    public static synchronized LocationController getInstance() {
        if (instance == null) {
            // Holds the application context, so no activity is kept alive by this singleton.
            instance = new LocationController(BNCApplication.getApplication().getApplicationContext());
        }
        return instance;
    }

    private void connect() {
        // Without Play services the client is never connected, so every call guarded by
        // isConnected does nothing.
        if (PlayServicesUtils.checkPlayServices(BNCApplication.getApplication())) {
            mGoogleApiClient.connect();
        }
    }

    private static boolean hasLocationPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * A geofence of the promotion's radius around the chosen school, kept until registerGeofences().
     * A promotion without a radius, or a school without a location, gets none.
     */
    public void createGeofenceForPromotion(BNCPromotion promotion) {
        BNCSchool school = UserManager.getCurrentManager().getSchool();
        Location center = school == null ? null : school.getConvertedLocation();
        // Silently skipped when there is no chosen school, the school has no location, or the
        // promotion has no radius.
        if (center == null || promotion.getGeofencingRadius() == null) {
            return;
        }
        // The promotion's object id names the geofence, and only entering the circle is reported.
        geofences.add(new Geofence.Builder()
                .setRequestId(promotion.getObjectId())
                .setCircularRegion(center.getLatitude(), center.getLongitude(), promotion.getGeofencingRadius())
                .setExpirationDuration(Geofence.NEVER_EXPIRE)
                .setTransitionTypes(Geofence.GEOFENCE_TRANSITION_ENTER)
                .build());
    }

    /**
     * Registers the created geofences (a user already inside one triggers it at once) and starts
     * location updates. Before the client has connected, this waits for the connection.
     */
    public void registerGeofences() {
        // With no geofences or no permission it returns without setting registerWhenConnected, so
        // a later permission grant needs another call.
        if (geofences.isEmpty() || !hasLocationPermission(context)) {
            return;
        }
        // Deferred: onConnected calls back into this method once the client is up.
        if (!mGoogleApiClient.isConnected()) {
            registerWhenConnected = true;
            connect();
            return;
        }
        // Cleared before registering so that a later onConnected does not register again.
        registerWhenConnected = false;
        GeofencingRequest request = new GeofencingRequest.Builder()
                .setInitialTrigger(GeofencingRequest.INITIAL_TRIGGER_ENTER)
                .addGeofences(geofences)
                .build();
        LocationServices.GeofencingApi.addGeofences(mGoogleApiClient, request, geofencePendingIntent());
        // Updates at balanced accuracy every five minutes go to onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(mGoogleApiClient, LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
                .setInterval(LOCATION_UPDATE_INTERVAL_MILLIS), this);
    }

    public void removeAllGeofences() {
        geofences.clear();
        // Also cancels a registration that is still waiting for the connection.
        registerWhenConnected = false;
        if (mGoogleApiClient.isConnected()) {
            // Removes every geofence registered with this PendingIntent, since all of them share
            // it.
            LocationServices.GeofencingApi.removeGeofences(mGoogleApiClient, geofencePendingIntent());
        }
    }

    public void stopLocationUpdates() {
        if (mGoogleApiClient.isConnected()) {
            LocationServices.FusedLocationApi.removeLocationUpdates(mGoogleApiClient, this);
        }
    }

    public boolean isLocationKnown(Context context) {
        if (!hasLocationPermission(context)) {
            return false;
        }
        if (mGoogleApiClient.isConnected()) {
            // getLastLocation can return null; the previous location is kept then.
            Location location = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
            if (location != null) {
                lastLocation = location;
            }
        }
        return lastLocation != null;
    }

    /**
     * In whole metres; Integer.MAX_VALUE while the user's location (or the target) is unknown.
     */
    public int currentDistanceToLocation(Context context, Location location) {
        if (location == null || !isLocationKnown(context)) {
            return Integer.MAX_VALUE;
        }
        // distanceTo gives float metres, and Math.round rounds half up: 1234.5 m gives 1235.
        return Math.round(lastLocation.distanceTo(location));
    }

    private PendingIntent geofencePendingIntent() {
        // Request code 0 and the same intent produce an equal PendingIntent on each call, so
        // removeGeofences matches what addGeofences registered. It is mutable because Play
        // services fills in the geofencing event's extras.
        return PendingIntent.getBroadcast(context, 0, new Intent(context, GeofenceReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Completes a registration that was deferred while the client was disconnected.
        if (registerWhenConnected) {
            registerGeofences();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // the client reconnects by itself
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult result) {
        // Only logged; the location stays unknown and geofences remain unregistered.
        Timber.w("Location services unavailable: %s", result);
    }

    @Override
    public void onLocationChanged(Location location) {
        // Replaces the cached location read by currentDistanceToLocation.
        lastLocation = location;
    }

    /**
     * Entering a promotion's geofence asks PromotionManager to refresh the geofencing promotions and
     * notify those the user is now within.
     */
    public static class GeofenceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            GeofencingEvent event = GeofencingEvent.fromIntent(intent);
            // fromIntent returns null for an intent that carries no geofencing data.
            if (event == null || event.hasError()) {
                return;
            }
            // Only enter transitions post the event; any other transition is ignored.
            if (event.getGeofenceTransition() == Geofence.GEOFENCE_TRANSITION_ENTER) {
                EventBus.getDefault().post(new NewRemoteContentAvailableEvent());
            }
        }
    }
}
