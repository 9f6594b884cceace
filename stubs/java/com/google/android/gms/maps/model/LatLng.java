// Stand-in for Google Maps' LatLng (com.google.android.gms.maps.model): a latitude and longitude in
// degrees. The maps library needs the Google Play services app, which no machine here has.
package com.google.android.gms.maps.model;

public final class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        // Kept as given; the library clamps latitude to ±90 and wraps longitude into ±180.
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        return "lat/lng: (" + latitude + "," + longitude + ")";
    }
}
