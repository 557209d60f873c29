// Stand-in for Google Play services' PlacePicker (play-services-places is not served here). A device-side picker,
// not rebuilt: IntentBuilder opens a plain form (PlacePickerActivity) and the place is the one its result intent
// carries, in the extras named below.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.android.gms.location.places.Place;
import com.google.android.gms.maps.model.LatLng;

public class PlacePicker {
    public static final String EXTRA_PLACE_ID = "place_id";
    public static final String EXTRA_PLACE_NAME = "place_name";
    public static final String EXTRA_PLACE_ADDRESS = "place_address";
    public static final String EXTRA_PLACE_LATITUDE = "place_latitude";
    public static final String EXTRA_PLACE_LONGITUDE = "place_longitude";

    /** The intent that starts the picker screen, for startActivityForResult. */
    public static class IntentBuilder {
        public Intent build(Activity activity) {
            return new Intent(activity, PlacePickerActivity.class);
        }
    }

    public static Place getPlace(Context context, Intent intent) {
        String id = intent.getStringExtra(EXTRA_PLACE_ID);
        CharSequence name = intent.getCharSequenceExtra(EXTRA_PLACE_NAME);
        CharSequence address = intent.getCharSequenceExtra(EXTRA_PLACE_ADDRESS);
        LatLng latLng = new LatLng(intent.getDoubleExtra(EXTRA_PLACE_LATITUDE, 0),
                intent.getDoubleExtra(EXTRA_PLACE_LONGITUDE, 0));
        return new Place() {
            @Override
            public String getId() {
                return id;
            }

            @Override
            public CharSequence getName() {
                return name;
            }

            @Override
            public CharSequence getAddress() {
                return address;
            }

            @Override
            public LatLng getLatLng() {
                return latLng;
            }
        };
    }
}
