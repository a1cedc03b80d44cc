// Stand-in for the unserved GoogleDirectionLibrary: one leg of a route.
package com.akexorcist.googledirection.model;

public class Leg {
    private final Info distance;
    private final Info duration;
    private final Info durationInTraffic;

    Leg(Info distance, Info duration, Info durationInTraffic) {
        this.distance = distance;
        this.duration = duration;
        this.durationInTraffic = durationInTraffic;
    }

    public Info getDistance() { return distance; }

    public Info getDuration() { return duration; }

    public Info getDurationInTraffic() { return durationInTraffic; }
}
