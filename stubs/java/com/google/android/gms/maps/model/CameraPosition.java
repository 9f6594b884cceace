// Stand-in for Google Maps' CameraPosition (com.google.android.gms.maps.model): where the map looks
// (target), its zoom level and bearing.
package com.google.android.gms.maps.model;

public final class CameraPosition {
    public final LatLng target;
    public final float zoom;
    public final float bearing;

    public CameraPosition(LatLng target, float zoom, float bearing) {
        this.target = target;
        this.zoom = zoom;
        this.bearing = bearing;
    }

    public static Builder builder(CameraPosition camera) {
        return new Builder(camera);
    }

    /**
     * Offers only bearing, while Google Maps' Builder also sets target, zoom and tilt.
     */
    public static final class Builder {
        private LatLng mTarget;
        private float mZoom;
        private float mBearing;

        Builder(CameraPosition camera) {
            mTarget = camera.target;
            mZoom = camera.zoom;
            mBearing = camera.bearing;
        }

        public Builder bearing(float bearing) {
            mBearing = bearing;
            return this;
        }

        public CameraPosition build() {
            return new CameraPosition(mTarget, mZoom, mBearing);
        }
    }
}
