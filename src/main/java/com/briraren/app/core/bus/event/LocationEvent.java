/*
 * Immutable holder for one Location, fixed at construction; it may be null.
 */
package com.briraren.app.core.bus.event;

import android.location.Location;

public class LocationEvent {
    public final Location location;

    public LocationEvent(Location location) {
        this.location = location;
    }
}
