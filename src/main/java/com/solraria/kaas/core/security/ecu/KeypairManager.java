/*
 * Contract for getting the device key pair and device id, toggling shared-device mode, setting a
 * timeout in seconds and clearing stored key state.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.ecu.keystore.DeviceKeyStore;
import com.solraria.kaas.core.security.keypair.DeviceKeyPair;

import io.reactivex.Single;

public interface KeypairManager {
    Single<DeviceKeyPair> getKeyPair(boolean create);

    Single<Boolean> enableSharedDevice(boolean enable);

    void clearState();

    void setTimeoutSeconds(int timeoutSeconds);

    Single<DeviceKeyStore.DeviceId> getDeviceId();
}
