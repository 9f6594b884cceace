// Stand-in for Google Maps' CameraUpdateFactory (com.google.android.gms.maps). The stand-in map is
// a linear projection of 256 * 2^zoom pixels for 360 degrees, so fitting bounds into a box picks
// the zoom that fits the larger span.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    static final float MAX_ZOOM = 21;

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLng(LatLng target) {
        return new CameraUpdate(null, target, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
        return new CameraUpdate(null, target, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition position) {
        return new CameraUpdate(position, null, Float.NaN);
    }

    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int width, int height, int padding) {
        LatLng center = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        double latSpan = bounds.northeast.latitude - bounds.southwest.latitude;
        double lngSpan = bounds.northeast.longitude - bounds.southwest.longitude;
        // pixels per degree that fit the spans, then the zoom that gives them
        double scale = Math.min(Math.max(width - 2 * padding, 1) / Math.max(lngSpan, 1e-9),
                Math.max(height - 2 * padding, 1) / Math.max(latSpan, 1e-9));
        // Latitude scales linearly here, while the library fits the box in its Mercator
        // projection.
        float zoom = (float) Math.min(MAX_ZOOM, Math.log(scale * 360 / 256) / Math.log(2));
        return new CameraUpdate(null, center, zoom);
    }
}
