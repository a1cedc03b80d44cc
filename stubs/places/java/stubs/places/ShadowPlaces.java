// Stand-in for Google's Places service under the test host (an outside service that can't be had offline): a
// Robolectric shadow of the Places SDK's entry point, whose client asks the backend stand-in (the app's base URL)
// for address predictions and place details, over the addresses of its seed (config._places). Only the members the
// app calls: Places.initializeWithNewPlacesApiEnabled / isInitialized / createClient, and the client's
// findAutocompletePredictions and fetchPlace.
package stubs.places;

import android.content.Context;

import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.net.PlacesClient;

import java.util.Locale;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

@Implements(value = Places.class, isInAndroidSdk = false)
public class ShadowPlaces {
    private static String apiKey;

    @Implementation
    protected static void initializeWithNewPlacesApiEnabled(Context context, String key) {
        apiKey = key;
    }

    @Implementation
    protected static void initializeWithNewPlacesApiEnabled(Context context, String key, Locale locale) {
        apiKey = key;
    }

    @Implementation
    protected static boolean isInitialized() {
        return apiKey != null;
    }

    @Implementation
    protected static void deinitialize() {
        apiKey = null;
    }

    /** As the SDK: a client only once Places is initialized. */
    @Implementation
    protected static PlacesClient createClient(Context context) {
        if (apiKey == null) throw new IllegalStateException("Places must be initialized first.");
        return BackendPlacesClient.create(apiKey);
    }

    @Resetter
    public static void reset() {
        apiKey = null;
    }
}
