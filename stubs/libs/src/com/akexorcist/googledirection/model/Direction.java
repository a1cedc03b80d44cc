// Stand-in for the unserved GoogleDirectionLibrary: a directions answer (status, routes, legs).
package com.akexorcist.googledirection.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Direction {
    private final String status;
    private final List<Route> routeList = new ArrayList<>();

    private Direction(String status) {
        this.status = status;
    }

    /**
     * Only the status and each leg's distance, duration and duration in traffic are read here; the
     * library's model also carries steps, polylines, locations and bounds, which are absent from
     * this stub.
     */
    public static Direction parse(String json) throws JSONException {
        JSONObject root = new JSONObject(json);
        Direction direction = new Direction(root.optString("status"));
        JSONArray routes = root.optJSONArray("routes");
        for (int r = 0; routes != null && r < routes.length(); r++) {
            Route route = new Route();
            JSONArray legs = routes.getJSONObject(r).optJSONArray("legs");
            for (int l = 0; legs != null && l < legs.length(); l++) {
                JSONObject leg = legs.getJSONObject(l);
                route.legList.add(new Leg(Info.of(leg.optJSONObject("distance")), Info.of(leg.optJSONObject("duration")),
                    Info.of(leg.optJSONObject("duration_in_traffic"))));
            }
            direction.routeList.add(route);
        }
        return direction;
    }

    public boolean isOK() {
        return "OK".equals(status);
    }

    public List<Route> getRouteList() {
        return routeList;
    }
}
