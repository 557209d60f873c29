package com.zalratra.bnc.entities;

import android.location.Location;

import com.zalratra.bnc.school.SchoolDetail;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A school as the legacy REST school calls return it (Gson). Serializable, so it can travel as an
 * Intent extra.
 */
public class BNCSchool implements Serializable {

    @SerializedName("_id")
    private String objectId;
    private Coordinates location;
    private Feature geotargeting;

    /**
     * The legacy form of the school the app has chosen.
     */
    public BNCSchool(SchoolDetail school) {
        objectId = school.getId();
        location = new Coordinates();
        location.latitude = school.getLocation().getLatitude();
        location.longitude = school.getLocation().getLongitude();
        geotargeting = new Feature();
        geotargeting.isActive = school.getGeotargeting().isActive();
    }

    public String getObjectId() {
        return objectId;
    }

    /**
     * The school's coordinates as a Location, or null when the school has none.
     */
    public Location getConvertedLocation() {
        if (location == null) {
            return null;
        }
        Location converted = new Location("school");
        converted.setLatitude(location.latitude);
        converted.setLongitude(location.longitude);
        return converted;
    }

    /**
     * Whether the school takes part in geofenced promotions.
     */
    public boolean hasGeofencingFeature() {
        return geotargeting != null && geotargeting.isActive;
    }

    private static class Coordinates implements Serializable {
        double latitude;
        double longitude;
    }

    private static class Feature implements Serializable {
        boolean isActive;
    }
}
