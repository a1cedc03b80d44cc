// Stand-in for Google's Places service (see ShadowPlaces): a PlacesClient that asks the backend stand-in at the
// app's base URL (maps/api/place/autocomplete/json and maps/api/place/details/json) and builds the SDK's own
// predictions and places from its answers. A failed connection fails the task as the SDK does (NETWORK_ERROR).
package stubs.places;

import com.briraren.app.BuildConfig;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.tasks.Tasks;
import com.google.android.libraries.places.api.model.AddressComponent;
import com.google.android.libraries.places.api.model.AddressComponents;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.net.FetchPlaceRequest;
import com.google.android.libraries.places.api.net.FetchPlaceResponse;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;
import com.google.android.libraries.places.api.net.PlacesClient;
import com.google.android.libraries.places.api.net.PlacesStatusCodes;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class BackendPlacesClient {
    private static final ExecutorService NETWORK = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "places-stand-in");
        t.setDaemon(true);
        return t;
    });

    private final String apiKey;

    private BackendPlacesClient(String apiKey) {
        this.apiKey = apiKey;
    }

    /** The client: the two calls the app makes; any other is not stood in for. */
    static PlacesClient create(String apiKey) {
        BackendPlacesClient client = new BackendPlacesClient(apiKey);
        return (PlacesClient) Proxy.newProxyInstance(PlacesClient.class.getClassLoader(), new Class<?>[]{PlacesClient.class}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "findAutocompletePredictions":
                    FindAutocompletePredictionsRequest predictions = (FindAutocompletePredictionsRequest) args[0];
                    return Tasks.call(NETWORK, () -> client.predictions(predictions));
                case "fetchPlace":
                    FetchPlaceRequest fetch = (FetchPlaceRequest) args[0];
                    return Tasks.call(NETWORK, () -> client.place(fetch));
                case "toString":
                    return "PlacesClient stand-in";
                case "hashCode":
                    return System.identityHashCode(proxy);
                case "equals":
                    return proxy == args[0];
                // Any other PlacesClient method, such as fetchPhoto or findCurrentPlace, throws
                // UnsupportedOperationException here, whereas the SDK's client serves them.
                default:
                    throw new UnsupportedOperationException("The Places stand-in has no " + method.getName());
            }
        });
    }

    private FindAutocompletePredictionsResponse predictions(FindAutocompletePredictionsRequest request) throws ApiException {
        // Only the query, countries and type filter are sent to the backend. The request's
        // location bias and restriction, origin and session token are ignored here, while the
        // SDK's client takes them into account.
        StringBuilder query = new StringBuilder("input=").append(enc(request.getQuery() == null ? "" : request.getQuery()));
        if (!request.getCountries().isEmpty()) {
            List<String> countries = new ArrayList<>();
            for (String c : request.getCountries()) countries.add("country:" + c.toLowerCase());
            query.append("&components=").append(enc(String.join("|", countries)));
        }
        if (!request.getTypesFilter().isEmpty()) query.append("&types=").append(enc(String.join("|", request.getTypesFilter())));
        JsonObject answer = get("maps/api/place/autocomplete/json", query.toString());
        List<AutocompletePrediction> out = new ArrayList<>();
        for (JsonElement e : answer.getAsJsonArray("predictions")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject text = p.getAsJsonObject("structured_formatting");
            List<String> types = new ArrayList<>();
            for (JsonElement t : p.getAsJsonArray("types")) types.add(t.getAsString());
            out.add(AutocompletePrediction.builder(p.get("place_id").getAsString())
                .setFullText(p.get("description").getAsString())
                .setPrimaryText(text.get("main_text").getAsString())
                .setSecondaryText(text.get("secondary_text").getAsString())
                .setTypes(types)
                .build());
        }
        return FindAutocompletePredictionsResponse.newInstance(out);
    }

    /** The place with only the fields asked, as the SDK gives it. */
    private FetchPlaceResponse place(FetchPlaceRequest request) throws ApiException {
        List<String> fields = new ArrayList<>();
        for (Place.Field f : request.getPlaceFields()) {
            switch (f) {
                case ID: fields.add("place_id"); break;
                case LOCATION: fields.add("geometry"); break;
                case FORMATTED_ADDRESS: fields.add("formatted_address"); break;
                case ADDRESS_COMPONENTS: fields.add("address_components"); break;
                // Place fields other than these four are never asked for, so the built Place lacks
                // them. The SDK, by contrast, fills each requested field, such as NAME.
                default: break;
            }
        }
        JsonObject result = get("maps/api/place/details/json", "place_id=" + enc(request.getPlaceId()) + "&fields=" + enc(String.join(",", fields)))
            .getAsJsonObject("result");
        Place.Builder place = Place.builder();
        if (result.has("place_id")) place.setId(result.get("place_id").getAsString());
        if (result.has("formatted_address")) place.setFormattedAddress(result.get("formatted_address").getAsString());
        if (result.has("geometry")) {
            JsonObject at = result.getAsJsonObject("geometry").getAsJsonObject("location");
            place.setLocation(new LatLng(at.get("lat").getAsDouble(), at.get("lng").getAsDouble()));
        }
        if (result.has("address_components")) {
            List<AddressComponent> components = new ArrayList<>();
            for (JsonElement e : result.getAsJsonArray("address_components")) {
                JsonObject c = e.getAsJsonObject();
                List<String> types = new ArrayList<>();
                for (JsonElement t : c.getAsJsonArray("types")) types.add(t.getAsString());
                components.add(AddressComponent.builder(c.get("long_name").getAsString(), types).setShortName(c.get("short_name").getAsString()).build());
            }
            place.setAddressComponents(AddressComponents.newInstance(components));
        }
        return FetchPlaceResponse.newInstance(place.build());
    }

    /** The backend's answer; its status other than OK / ZERO_RESULTS fails the call as the SDK's status codes. */
    private JsonObject get(String path, String query) throws ApiException {
        JsonObject answer;
        try (InputStream in = new URL(BuildConfig.BASE_URL + path + "?" + query + "&key=" + enc(apiKey)).openStream()) {
            answer = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new ApiException(new Status(CommonStatusCodes.NETWORK_ERROR, e.toString()));
        }
        String status = answer.get("status").getAsString();
        switch (status) {
            case "OK":
            case "ZERO_RESULTS":
                return answer;
            case "NOT_FOUND":
                throw new ApiException(new Status(PlacesStatusCodes.NOT_FOUND, answer.has("error_message") ? answer.get("error_message").getAsString() : status));
            default:
                throw new ApiException(new Status(PlacesStatusCodes.INVALID_REQUEST, status));
        }
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }
}
