// Stand-in for Google Direction's DirectionRequest (com.akexorcist.googledirection.request): no web
// service is asked; execute answers on the main thread with one route whose legs (one step each)
// go straight from each point to the next.
package com.akexorcist.googledirection.request;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.akexorcist.googledirection.model.Leg;
import com.akexorcist.googledirection.model.Route;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DirectionRequest {
    private final List<LatLng> mPoints;
    private String mTransportMode;

    DirectionRequest(List<LatLng> points) {
        mPoints = points;
    }

    /**
     * Never read: every mode gets the same straight legs, unlike the library's request.
     */
    public DirectionRequest transportMode(String transportMode) {
        mTransportMode = transportMode;
        return this;
    }

    public void execute(DirectionCallback callback) {
        List<Leg> legs = new ArrayList<>();
        for (int i = 1; i < mPoints.size(); i++) {
            legs.add(new Leg(mPoints.get(i - 1), mPoints.get(i)));
        }
        Direction direction = new Direction(Collections.singletonList(new Route(legs, mPoints)));
        new Handler(Looper.getMainLooper()).post(() -> callback.onDirectionSuccess(direction, "{\"status\":\"OK\"}"));
    }
}
