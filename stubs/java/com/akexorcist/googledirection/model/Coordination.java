// Stand-in for Google Direction's Coordination (com.akexorcist.googledirection.model): a point.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Coordination {
    private final LatLng mLatLng;

    public Coordination(LatLng latLng) {
        mLatLng = latLng;
    }

    public LatLng getCoordination() {
        return mLatLng;
    }
}
