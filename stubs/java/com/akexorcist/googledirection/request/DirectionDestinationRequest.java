// Stand-in for Google Direction's DirectionDestinationRequest
// (com.akexorcist.googledirection.request): collects the waypoints (and) and the destination (to)
// after the origin.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class DirectionDestinationRequest {
    private final List<LatLng> mPoints = new ArrayList<>();

    public DirectionDestinationRequest(LatLng origin) {
        mPoints.add(origin);
    }

    public DirectionDestinationRequest and(LatLng waypoint) {
        mPoints.add(waypoint);
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        List<LatLng> points = new ArrayList<>(mPoints);
        points.add(destination);
        return new DirectionRequest(points);
    }
}
