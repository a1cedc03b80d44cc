package stubs.carbox;

import android.content.Context;

import com.solraria.kaas.ble.KaasBleClient;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Hands the KaaS SDK the stand-in boxes instead of the phone's radio: the SDK makes its BLE client in
 * KaasBleClient.create(Context). Use with @Config(shadows = ShadowKaasBleClient.class, instrumentedPackages =
 * "com.solraria.kaas.ble") and put boxes in range with ShadowKaasBleClient.boxes().add(new CarBox(name)).
 */
@Implements(value = KaasBleClient.class, isInAndroidSdk = false)
public class ShadowKaasBleClient {
    private static CarBoxBleClient boxes = new CarBoxBleClient();

    public static CarBoxBleClient boxes() {
        return boxes;
    }

    @Implementation
    protected static KaasBleClient create(Context context) {
        return boxes;
    }

    @Resetter
    public static void reset() {
        boxes = new CarBoxBleClient();
    }
}
