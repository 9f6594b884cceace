/*
 * Dashboard map card that starts MainMapViewActivity once on first creation, and again on every
 * map tap after getMapAsync has delivered the map to onMapReady. mMap stays null until then.
 */
package com.galledex.manager.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.galledex.manager.R;
import com.galledex.manager.activities.MainMapViewActivity;

/**
 * The dashboard's map card: opens the full orders map (MainMapViewActivity) and keeps a map of its
 * own, which a tap opens again and removeDrawing clears.
 */
public class MapsFragment extends BaseFragment implements OnMapReadyCallback {

    Button removeDrawingButton;
    private GoogleMap mMap;

    @Override
    protected int getViewLayout() {
        return R.layout.fragment_maps;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((SupportMapFragment) getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        // Skipped on recreation, so rotating the screen does not launch the orders map again.
        if (savedInstanceState == null)
            openOrdersMap();
    }

    private void openOrdersMap() {
        startActivity(new Intent(mActivity, MainMapViewActivity.class));
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        mMap.setOnMapClickListener(latLng -> openOrdersMap());
    }

    void removeDrawing() {
        // The null check makes calls before onMapReady do nothing.
        if (mMap != null)
            mMap.clear();
    }
}
