// Stand-in for Google Direction's Route (com.akexorcist.googledirection.model): the legs and the
// bound around all the points.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.List;

/**
 * The bound here is the box around the request points; the library instead reads it from the
 * Directions answer.
 */
public class Route {
    private final List<Leg> mLegs;
    private final Bound mBound;

    public Route(List<Leg> legs, List<LatLng> points) {
        mLegs = legs;
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng point : points) builder.include(point);
        LatLngBounds bounds = builder.build();
        mBound = new Bound(new Coordination(bounds.southwest), new Coordination(bounds.northeast));
    }

    public List<Leg> getLegList() {
        return mLegs;
    }

    public Bound getBound() {
        return mBound;
    }
}
