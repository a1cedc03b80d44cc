// Stand-in for the unserved GoogleDirectionLibrary: the request before its origin is set.
package com.akexorcist.googledirection.request;

import com.google.android.gms.maps.model.LatLng;

public final class DirectionOriginRequest {
    private final String apiKey;

    public DirectionOriginRequest(String apiKey) {
        this.apiKey = apiKey;
    }

    public DirectionDestinationRequest from(LatLng origin) {
        return new DirectionDestinationRequest(apiKey, origin);
    }
}
