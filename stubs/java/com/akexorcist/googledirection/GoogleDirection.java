// Stand-in for Google Direction (com.akexorcist.googledirection), not served; it would ask
// Google's Directions web service, which these machines cannot reach. The request it starts
// answers with one route of straight legs through the given points.
package com.akexorcist.googledirection;

import com.akexorcist.googledirection.request.DirectionDestinationRequest;
import com.google.android.gms.maps.model.LatLng;

public final class GoogleDirection {
    private GoogleDirection() {
    }

    /**
     * Ignores the key, which the library sends.
     */
    public static GoogleDirection withServerKey(String serverKey) {
        return new GoogleDirection();
    }

    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest(origin);
    }
}
