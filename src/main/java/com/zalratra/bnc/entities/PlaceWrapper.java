package com.zalratra.bnc.entities;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

/**
 * The parts of a picked Place the app keeps, in a form Gson can write into an Intent extra
 * (ActivityObjectSerializer).
 */
public class PlaceWrapper {

    private final String id;
    private final String name;
    private final String address;
    private final double latitude;
    private final double longitude;

    public PlaceWrapper(Place place) {
        id = place.getId();
        name = place.getName() == null ? null : place.getName().toString();
        address = place.getAddress() == null ? null : place.getAddress().toString();
        latitude = place.getLatLng().latitude;
        longitude = place.getLatLng().longitude;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public LatLng getLatLng() {
        return new LatLng(latitude, longitude);
    }
}
