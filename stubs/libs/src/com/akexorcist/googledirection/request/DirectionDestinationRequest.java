// Stand-in for the unserved GoogleDirectionLibrary: the request with its origin and waypoints.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class DirectionDestinationRequest {
    private final String apiKey;
    private final LatLng origin;
    private final List<LatLng> waypoints = new ArrayList<>();

    DirectionDestinationRequest(String apiKey, LatLng origin) {
        this.apiKey = apiKey;
        this.origin = origin;
    }

    public DirectionDestinationRequest and(List<LatLng> waypoints) {
        this.waypoints.addAll(waypoints);
        return this;
    }

    public DirectionRequest to(LatLng destination) {
        return new DirectionRequest(apiKey, origin, waypoints, destination);
    }
}
