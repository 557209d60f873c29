// Stand-in for the place picker screen of Google Play services (play-services-places is not served here; the real
// one is Google's own map screen, not rebuilt). One plain form: the user types the place's name, address, latitude
// and longitude and confirms; the result carries them, with a new place id, in the extras PlacePicker.getPlace reads.
// Back returns RESULT_CANCELED.
package com.google.android.gms.location.places.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.UUID;

public class PlacePickerActivity extends Activity {
    private static final int COORDINATE = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL
            | InputType.TYPE_NUMBER_FLAG_SIGNED;

    private EditText name;
    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("Pick a place");
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        form.setPadding(padding, padding, padding, padding);
        name = field(form, "Name", InputType.TYPE_CLASS_TEXT);
        address = field(form, "Address", InputType.TYPE_CLASS_TEXT);
        latitude = field(form, "Latitude", COORDINATE);
        longitude = field(form, "Longitude", COORDINATE);
        Button select = new Button(this);
        select.setText("Select this location");
        select.setOnClickListener(v -> select());
        form.addView(select);
        setContentView(form);
    }

    private EditText field(LinearLayout form, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        form.addView(field);
        return field;
    }

    /** Returns the typed place; a missing name or a coordinate that is not a number is marked and kept open. */
    private void select() {
        if (name.getText().toString().trim().isEmpty()) {
            name.setError("Enter the place's name");
            return;
        }
        double lat;
        double lng;
        try {
            lat = Double.parseDouble(latitude.getText().toString());
            lng = Double.parseDouble(longitude.getText().toString());
        } catch (NumberFormatException e) {
            latitude.setError("Enter the latitude and longitude in degrees");
            return;
        }
        setResult(RESULT_OK, new Intent()
                .putExtra(PlacePicker.EXTRA_PLACE_ID, UUID.randomUUID().toString())
                .putExtra(PlacePicker.EXTRA_PLACE_NAME, name.getText().toString().trim())
                .putExtra(PlacePicker.EXTRA_PLACE_ADDRESS, address.getText().toString().trim())
                .putExtra(PlacePicker.EXTRA_PLACE_LATITUDE, lat)
                .putExtra(PlacePicker.EXTRA_PLACE_LONGITUDE, lng));
        finish();
    }
}
