/*
 * Sends client-device updates by passing the request straight to a RestApi and returning its
 * Single<Boolean> unchanged; it also offers a static byte-to-hex helper that needs no instance.
 */
package com.solraria.kaas.core.security.core;

import com.solraria.kaas.core.repository.data.source.ClientDeviceApi;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.UpdateClientDeviceJsonRequest;

import io.reactivex.Single;

public final class ClientDeviceRepository implements ClientDeviceApi {
    private RestApi restApi;

    public ClientDeviceRepository(RestApi restApi) {
        this.restApi = restApi;
    }

    @Override
    public Single<Boolean> updateClientDevice(final UpdateClientDeviceJsonRequest updateClientDeviceJsonRequest) {
        return this.restApi.updateClientDevice(updateClientDeviceJsonRequest);
    }

    // Lowercase hex encoding; null gives an empty string.
    public static String toHex(byte[] bytes) {
        // Each byte needs two characters, so 2 * length is enough; the extra 2 and the 16 used for
        // null only size the builder.
        int initialCapacity = bytes != null ? 2 + (2 * bytes.length) : 16;
        StringBuilder sb = new StringBuilder(initialCapacity);
        if (bytes != null) {
            for (int i = 0; i < bytes.length; i++) {
                // Masking turns the signed byte into 0..255, so -1 becomes 255 rather than a
                // negative number.
                int b = bytes[i] & 0xFF;
                // Adding 0x100 always gives three hex digits, and dropping the first keeps two
                // with a leading zero: 10 becomes 0x10A, "10a", then "0a".
                String hx = Integer.toString(b + 0x100, 16).substring(1);
                sb.append(hx);
            }
        }
        return sb.toString();
    }

    /**
     * Leaves restApi null, so updateClientDevice needs an instance built with the RestApi
     * constructor.
     */
    public ClientDeviceRepository() {}
}
