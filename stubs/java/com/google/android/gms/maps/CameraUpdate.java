// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a change of the camera,
// made by CameraUpdateFactory and applied by the stand-in GoogleMap.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {
    private final CameraPosition mPosition;
    private final LatLng mTarget;
    private final float mZoom;

    /** A whole new position, or else a new target and a zoom (NaN keeps the current zoom). */
    CameraUpdate(CameraPosition position, LatLng target, float zoom) {
        mPosition = position;
        mTarget = target;
        mZoom = zoom;
    }

    CameraPosition applyTo(CameraPosition current) {
        if (mPosition != null) return mPosition;
        return new CameraPosition(mTarget, Float.isNaN(mZoom) ? current.zoom : mZoom, current.bearing);
    }
}
