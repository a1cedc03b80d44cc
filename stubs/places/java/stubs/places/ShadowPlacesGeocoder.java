// Stand-in for the phone's geocoder under the test host (Android's Geocoder hands over to Google's location service,
// which can't be had offline; Robolectric's own answers nothing unless told): a Robolectric shadow of
// android.location.Geocoder that asks the backend stand-in (the app's base URL, maps/api/geocode/json) for the
// addresses at a position or matching a text, over the addresses of its seed (config._places), and gives them as
// Android's Address. Both the blocking calls and the listener calls of API 33.
package stubs.places;

import android.location.Address;
import android.location.Geocoder;

import com.briraren.app.BuildConfig;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(Geocoder.class)
public class ShadowPlacesGeocoder {
    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) throws IOException {
        return ask("latlng=" + latitude + "," + longitude, maxResults);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
        return ask("address=" + URLEncoder.encode(locationName, StandardCharsets.UTF_8), maxResults);
    }

    @Implementation
    protected void getFromLocation(double latitude, double longitude, int maxResults, Geocoder.GeocodeListener listener) {
        answer("latlng=" + latitude + "," + longitude, maxResults, listener);
    }

    @Implementation
    protected void getFromLocationName(String locationName, int maxResults, Geocoder.GeocodeListener listener) {
        answer("address=" + URLEncoder.encode(locationName, StandardCharsets.UTF_8), maxResults, listener);
    }

    /** As the platform: the answer comes on another thread, an error through onError. */
    private static void answer(String query, int maxResults, Geocoder.GeocodeListener listener) {
        new Thread(() -> {
            try {
                listener.onGeocode(ask(query, maxResults));
            } catch (IOException e) {
                listener.onError(e.getMessage());
            }
        }, "geocoder-stand-in").start();
    }

    private static List<Address> ask(String query, int maxResults) throws IOException {
        JsonObject answer;
        try (InputStream in = new URL(BuildConfig.BASE_URL + "maps/api/geocode/json?" + query).openStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
        List<Address> out = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("results")) {
            if (out.size() == maxResults) break;
            JsonObject place = e.getAsJsonObject();
            Address address = new Address(Locale.getDefault());
            JsonObject at = place.getAsJsonObject("geometry").getAsJsonObject("location");
            address.setLatitude(at.get("lat").getAsDouble());
            address.setLongitude(at.get("lng").getAsDouble());
            address.setAddressLine(0, place.get("formatted_address").getAsString());
            address.setFeatureName(place.get("formatted_address").getAsString().split(",")[0]);
            for (JsonElement c : place.getAsJsonArray("address_components")) {
                JsonObject comp = c.getAsJsonObject();
                String types = comp.getAsJsonArray("types").toString(), name = comp.get("long_name").getAsString();
                if (types.contains("\"street_number\"")) address.setSubThoroughfare(name);
                if (types.contains("\"route\"")) address.setThoroughfare(name);
                if (types.contains("\"locality\"")) address.setLocality(name);
                if (types.contains("\"postal_code\"")) address.setPostalCode(name);
                if (types.contains("\"administrative_area_level_1\"")) address.setAdminArea(name);
                if (types.contains("\"country\"")) {
                    address.setCountryName(name);
                    address.setCountryCode(comp.get("short_name").getAsString());
                }
            }
            out.add(address);
        }
        return out;
    }
}
