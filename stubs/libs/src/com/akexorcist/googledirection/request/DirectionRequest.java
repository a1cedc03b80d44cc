// Stand-in for the unserved GoogleDirectionLibrary: asks the backend stand-in (the app's base URL) for the route.
package com.akexorcist.googledirection.request;

import android.os.Handler;
import android.os.Looper;

import com.akexorcist.googledirection.DirectionCallback;
import com.akexorcist.googledirection.model.Direction;
import com.briraren.app.BuildConfig;
import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class DirectionRequest {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String apiKey;
    private final LatLng origin;
    private final List<LatLng> waypoints;
    private final LatLng destination;
    private String transportMode;
    private String departureTime;

    DirectionRequest(String apiKey, LatLng origin, List<LatLng> waypoints, LatLng destination) {
        this.apiKey = apiKey;
        this.origin = origin;
        this.waypoints = waypoints;
        this.destination = destination;
    }

    public DirectionRequest transportMode(String transportMode) {
        this.transportMode = transportMode;
        return this;
    }

    public DirectionRequest departureTime(String departureTime) {
        this.departureTime = departureTime;
        return this;
    }

    public DirectionTask execute(DirectionCallback callback) {
        HttpUrl.Builder url = HttpUrl.get(BuildConfig.BASE_URL).newBuilder()
            .addPathSegments("maps/api/directions/json")
            .addQueryParameter("origin", point(origin))
            .addQueryParameter("destination", point(destination))
            .addQueryParameter("key", apiKey);
        if (!waypoints.isEmpty()) {
            StringBuilder points = new StringBuilder();
            for (LatLng waypoint : waypoints) {
                if (points.length() > 0) points.append('|');
                points.append(point(waypoint));
            }
            url.addQueryParameter("waypoints", points.toString());
        }
        if (transportMode != null) url.addQueryParameter("mode", transportMode);
        if (departureTime != null) url.addQueryParameter("departure_time", departureTime);
        Call call = CLIENT.newCall(new Request.Builder().url(url.build()).build());
        Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> callback.onDirectionFailure(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    String raw = body == null ? "" : body.string();
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    Direction direction = Direction.parse(raw);
                    main.post(() -> callback.onDirectionSuccess(direction, raw));
                } catch (Exception e) {
                    main.post(() -> callback.onDirectionFailure(e));
                }
            }
        });
        return new DirectionTask(call);
    }

    private static String point(LatLng latLng) {
        return latLng.latitude + "," + latLng.longitude;
    }
}
