// Stand-in for Google Direction's Step (com.akexorcist.googledirection.model): a straight piece of
// a leg.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

public class Step {
    private final Coordination mStart;
    private final Coordination mEnd;

    public Step(LatLng start, LatLng end) {
        mStart = new Coordination(start);
        mEnd = new Coordination(end);
    }

    public Coordination getStartLocation() {
        return mStart;
    }

    public Coordination getEndLocation() {
        return mEnd;
    }
}
