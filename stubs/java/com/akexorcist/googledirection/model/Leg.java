// Stand-in for Google Direction's Leg (com.akexorcist.googledirection.model): the way from one
// point of the request to the next, here a single straight step.
package com.akexorcist.googledirection.model;

import com.google.android.gms.maps.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Leg {
    private final Coordination mStart;
    private final Coordination mEnd;
    private final List<Step> mSteps;

    public Leg(LatLng start, LatLng end) {
        mStart = new Coordination(start);
        mEnd = new Coordination(end);
        mSteps = Collections.singletonList(new Step(start, end));
    }

    public Coordination getStartLocation() {
        return mStart;
    }

    public Coordination getEndLocation() {
        return mEnd;
    }

    public List<Step> getStepList() {
        return mSteps;
    }
}
