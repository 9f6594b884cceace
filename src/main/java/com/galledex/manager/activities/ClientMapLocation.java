/*
 * Shows a map with one marker that the user moves by tapping, and returns the marker's final
 * position. onCreate reads the starting point from the intent and asks for the map; onMapReady
 * centres the camera on it and redraws the marker on each tap; the approve button sends mPosition
 * back as the result.
 */
package com.galledex.manager.activities;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.galledex.manager.R;

/**
 * Lets the manager place the client on the map: the marker starts at client_latitude and
 * client_longitude and moves where the map is tapped; approving returns latitude, longitude and
 * address_approved.
 */
public class ClientMapLocation extends BaseActivitys implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * Missing extras default to 0, so the start is then 0,0.
     */
    private LatLng mPosition;

    @Override
    protected int getViewLayout() {
        return R.layout.activity_client_map_location;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getMapAsync, because onMapReady reads it for the camera and the first marker.
        mPosition = new LatLng(getIntent().getDoubleExtra("client_latitude", 0), getIntent().getDoubleExtra("client_longitude", 0));
        ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.client_map)).getMapAsync(this);
        // Approval works before the map is ready too; it then returns the starting position.
        findViewById(R.id.approve_btn).setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent()
                    .putExtra("latitude", mPosition.latitude)
                    .putExtra("longitude", mPosition.longitude)
                    .putExtra("address_approved", true));
            finish();
        });
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.moveCamera(CameraUpdateFactory.newLatLngZoom(mPosition, 16));
        showMarker();
        mMap.setOnMapClickListener(latLng -> {
            mPosition = latLng;
            showMarker();
        });
    }

    private void showMarker() {
        // Clearing first keeps a single marker on the map.
        mMap.clear();
        mMap.addMarker(new MarkerOptions().position(mPosition));
    }
}
