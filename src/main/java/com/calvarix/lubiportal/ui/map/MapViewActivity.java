package com.calvarix.lubiportal.ui.map;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.calvarix.lubiportal.R;
import com.calvarix.lubiportal.data.model.ModelAddress;
import com.calvarix.lubiportal.service.AppLocationService;
import com.calvarix.lubiportal.utility.BaseUtils;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Address picker started for a result (request code 612) by sign-up, the profile editor and the
 * record form. The incoming "address" text fills the street field; where the platform geocoder
 * knows it, the other fields and the position follow. The current location fills the fields when
 * nothing came in, or when the user asks for it. The map (where Google Play services draw it)
 * marks the position, and a tap on it picks a new one. Save returns "address" (ModelAddress) and,
 * when a position is known, "latLng" as "latitude,longitude".
 */
public class MapViewActivity extends AppCompatActivity {

    private EditText etStreet, etCity, etState, etPostalCode, etCountry;
    private AppLocationService appLocationService;
    private LatLng latLng;
    private MapView mapView;
    private GoogleMap googleMap;
    private Marker marker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_view);

        etStreet = findViewById(R.id.etMapStreet);
        etCity = findViewById(R.id.etMapCity);
        etState = findViewById(R.id.etMapState);
        etPostalCode = findViewById(R.id.etMapPostalCode);
        etCountry = findViewById(R.id.etMapCountry);
        findViewById(R.id.map_btn_back).setOnClickListener(v -> goBack());
        findViewById(R.id.btnMapCurrentLocation).setOnClickListener(v -> fillFromCurrentLocation());
        findViewById(R.id.btnMapSave).setOnClickListener(v -> saveAddress());

        appLocationService = new AppLocationService(this);
        mapView = findViewById(R.id.mapView);
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this::onMapReady);

        CharSequence address = getIntent().getCharSequenceExtra("address");
        if (!TextUtils.isEmpty(address)) {
            etStreet.setText(address);
            fillFromAddressText(address.toString());
        } else {
            fillFromCurrentLocation();
        }
    }

    /**
     * Looks the typed address up with the platform geocoder, off the main thread. Fields the user
     * has already filled are kept.
     */
    private void fillFromAddressText(String addressText) {
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(this, Locale.getDefault()).getFromLocationName(addressText, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    runOnUiThread(() -> {
                        if (found.hasLatitude() && found.hasLongitude()) {
                            latLng = new LatLng(found.getLatitude(), found.getLongitude());
                            showPosition();
                        }
                        showAddress(found, false);
                    });
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /**
     * Takes the last known position; the fields are filled from it when the geocoder can name the
     * place.
     */
    private void fillFromCurrentLocation() {
        Location location = appLocationService.getLocation();
        if (location == null) {
            return;
        }
        latLng = new LatLng(location.getLatitude(), location.getLongitude());
        showPosition();
        fillFromPosition(latLng);
    }

    /** Names the place at a position with the platform geocoder, off the main thread. */
    private void fillFromPosition(LatLng position) {
        if (!Geocoder.isPresent()) {
            return;
        }
        new Thread(() -> {
            try {
                List<Address> addresses = new Geocoder(this, Locale.getDefault())
                        .getFromLocation(position.latitude, position.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address found = addresses.get(0);
                    runOnUiThread(() -> showAddress(found, true));
                }
            } catch (IOException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }).start();
    }

    /** The map is drawn: it shows the known position, and a tap picks another one. */
    private void onMapReady(GoogleMap map) {
        googleMap = map;
        showPosition();
        googleMap.setOnMapClickListener(point -> {
            latLng = point;
            showPosition();
            fillFromPosition(point);
        });
    }

    /** Moves the marker and the camera to the current position, once the map is drawn. */
    private void showPosition() {
        if (googleMap == null || latLng == null) {
            return;
        }
        if (marker == null) {
            marker = googleMap.addMarker(new MarkerOptions().position(latLng)
                    .icon(BaseUtils.bitmapDescriptorFromVector(this, R.drawable.ic_vector_marker)));
        } else {
            marker.setPosition(latLng);
        }
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15f));
    }

    /**
     * Writes the parts of a geocoded address into the fields; with replace false only empty fields
     * are written.
     */
    private void showAddress(Address address, boolean replace) {
        String street = null;
        if (address.getThoroughfare() != null) {
            street = address.getSubThoroughfare() != null
                    ? address.getSubThoroughfare() + " " + address.getThoroughfare()
                    : address.getThoroughfare();
        } else if (address.getMaxAddressLineIndex() >= 0) {
            street = address.getAddressLine(0);
        }
        setField(etStreet, street, replace);
        setField(etCity, address.getLocality(), replace);
        setField(etState, address.getAdminArea(), replace);
        setField(etPostalCode, address.getPostalCode(), replace);
        setField(etCountry, address.getCountryName(), replace);
    }

    private void setField(EditText field, String value, boolean replace) {
        if (value != null && (replace || field.getText().length() == 0)) {
            field.setText(value);
        }
    }

    private void saveAddress() {
        ModelAddress modelAddress = new ModelAddress();
        modelAddress.setAddressLine(etStreet.getText().toString().trim());
        modelAddress.setCity(etCity.getText().toString().trim());
        modelAddress.setState(etState.getText().toString().trim());
        modelAddress.setPostalCode(etPostalCode.getText().toString().trim());
        modelAddress.setCountry(etCountry.getText().toString().trim());

        Intent result = new Intent();
        result.putExtra("address", modelAddress);
        if (latLng != null) {
            result.putExtra("latLng", latLng.latitude + "," + latLng.longitude);
        }
        setResult(Activity.RESULT_OK, result);
        finish();
    }

    private void goBack() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        goBack();
    }

    // The map view follows the activity's life cycle.

    @Override
    protected void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        mapView.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
}
