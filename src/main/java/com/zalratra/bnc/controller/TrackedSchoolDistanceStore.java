/*
 * Keeps a capped, time-ordered history of how far the registered user was from their selected
 * school, with at most one reading per calendar day. The list lives in memory and is mirrored to a
 * private JSON file. init() loads that file and then subscribes to the event bus. After that,
 * login and app-foreground events each try to record the current distance, and logout wipes both
 * memory and file. Every change that passes the same-day check is sorted, trimmed to the cap and
 * written back through save().
 */
package com.zalratra.bnc.controller;

import android.content.Context;

import com.zalratra.bnc.application.BNCActivityLifecycleCallbacks;
import com.zalratra.bnc.application.BNCApplication;
import com.zalratra.bnc.entities.BNCSchool;
import com.zalratra.bnc.model.TrackedDistance;
import com.zalratra.bnc.model.event.UserManagementEvent;
import com.zalratra.bnc.util.UtilsKt;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import timber.log.Timber;

/**
 * Distance stored allows to add/update/remove the distance recorded to the School.
 * To avoid duplication, the date is to be treated as day.That is, If there is already
 * a distance recorded for the same date as the new, it is replaced only if the new one
 * is closer.
 */
public class TrackedSchoolDistanceStore {
    /**
     * Upper bound on stored readings. addDistance drops the oldest entry once the list grows past
     * it.
     */
    private static final int MAX_RECORDED_DATA_POINTS = 100;

    /**
     * Created during class initialisation while INSTANCE is still null, so the constructor check
     * lets only this first instance through and any later construction throws.
     */
    private static final TrackedSchoolDistanceStore INSTANCE = new TrackedSchoolDistanceStore();

    private static final String FILENAME_STORE = "tracked_school_distances.json";

    private ArrayList<TrackedDistance> recordedDistances = new ArrayList<>();

    private TrackedSchoolDistanceStore() {
        if (INSTANCE != null) {
            throw new IllegalStateException("Already instantiated");
        }
    }

    public static TrackedSchoolDistanceStore getInstance() {
        return INSTANCE;
    }

    /**
     * Loading runs before registering, so readings added by the event handlers join the persisted
     * history rather than a fresh list.
     */
    public void init() {
        load();
        EventBus.getDefault().register(this);
    }

    /**
     * Scans linearly with a strict less-than, so on ties the earliest entry in the time-sorted
     * list wins. Returns null when nothing is recorded.
     */
    public TrackedDistance closestRecordedDistance() {
        int minDistance = Integer.MAX_VALUE;
        TrackedDistance trackedDistance = null;
        for (TrackedDistance distance : recordedDistances) {
            if (distance.getDistance() < minDistance) {
                minDistance = distance.getDistance();
                trackedDistance = distance;
            }
        }
        return trackedDistance;
    }

    /**
     * Records nothing unless a user is registered and a location fix is known. Otherwise it stores
     * the distance in meters from the current position to the user's school, stamped with the
     * current time.
     */
    private void addUserDistanceDataPoint() {
        if (!UserManager.getCurrentManager().isRegistered()
                || !LocationController.getInstance().isLocationKnown(BNCApplication.getApplication())) {
            return;
        }

        BNCSchool selectedSchool = UserManager.getCurrentManager().getSchool();
        int distanceMeters = LocationController.getInstance().currentDistanceToLocation(BNCApplication.getApplication(),
                selectedSchool.getConvertedLocation());
        addDistance(distanceMeters, new Date());
    }

    /**
     * Same-day example: with a stored 850 m reading for today, a new 600 m reading replaces it,
     * while a new 900 m reading is dropped before any sort or save. After a change the list is
     * re-sorted by timestamp, so index 0 is the oldest reading, which is the one the trim removes.
     */
    private void addDistance(int distanceMeters, Date date) {
        TrackedDistance newDistance = new TrackedDistance(date, distanceMeters);

        TrackedDistance duplicate = recordedDistanceAtDate(date);
        if (duplicate == null) {
            recordedDistances.add(newDistance);
        } else {
            if (newDistance.getDistance() >= duplicate.getDistance()) {
                // Skip because it's duplicate day and the new one is not closer
                return;
            }
            recordedDistances.remove(duplicate);
            recordedDistances.add(newDistance);
        }

        // Sort by timestamp
        Collections.sort(recordedDistances, (d1, d2) -> d1.getTimestamp().compareTo(d2.getTimestamp()));
        // Trim the list to make sure we never exceed the limit
        if (recordedDistances.size() > MAX_RECORDED_DATA_POINTS) {
            recordedDistances.remove(0);
        }

        save();
    }

    /**
     * Returns the first reading on the same calendar day as date, as judged by UtilsKt.isSameDay,
     * or null if there is none.
     */
    private TrackedDistance recordedDistanceAtDate(Date date) {
        for (TrackedDistance trackedDistance : recordedDistances) {
            if (UtilsKt.isSameDay(trackedDistance.getTimestamp(), date)) {
                return trackedDistance;
            }
        }
        return null;
    }

    /**
     * A missing or unreadable file or invalid JSON is swallowed and leaves the list as it was. A
     * null parse result, as from an empty file, is ignored the same way.
     */
    private void load() {
        try {
            FileInputStream fis = BNCApplication.getApplication().getApplicationContext().openFileInput(FILENAME_STORE);
            String data = UtilsKt.convertStreamToString(fis);
            Gson gson = new Gson();
            ArrayList<TrackedDistance> loaded = gson.fromJson(data, new TypeToken<ArrayList<TrackedDistance>>(){}.getType());
            if (loaded != null) {
                recordedDistances = loaded;
            }
            fis.close();
        } catch (java.io.IOException | JsonParseException e) {
            // recordedDistances.isEmpty() means we couldn't load the data
        }
    }

    /**
     * Rewrites the whole file in private mode with the full list. A write failure is only logged,
     * so memory and file can then differ.
     */
    private void save() {
        Gson gson = new Gson();
        String jsonString = gson.toJson(recordedDistances);

        FileOutputStream outputStream;
        try {
            outputStream = BNCApplication.getApplication().getApplicationContext().openFileOutput(FILENAME_STORE, Context.MODE_PRIVATE);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(outputStream);
            try {
                outputStreamWriter.write(jsonString);
            } finally {
                outputStreamWriter.close();
            }
        } catch (IOException e) {
            Timber.e(e, "Unable to save school distance");
        }
    }

    private void clearStore() {
        // The distances held in memory go too, or the next save would write them back.
        recordedDistances.clear();
        BNCApplication.getApplication().getApplicationContext().deleteFile(FILENAME_STORE);
    }

    @Subscribe
    public void onEvent(UserManagementEvent.OnUserLoggedInEvent event) {
        addUserDistanceDataPoint();
    }

    @Subscribe
    public void onEvent(BNCActivityLifecycleCallbacks.OnAppEnteredForegroundEvent event) {
        addUserDistanceDataPoint();
    }

    /**
     * Logout empties the history, so the next user starts with no readings.
     */
    @Subscribe
    public void onEvent(UserManagementEvent.OnUserLoggedOutEvent event) {
        clearStore();
    }
}
