/*
 * Contract for the key, vehicle and private-mode operations. Every method returns void and reports
 * its outcome through the callback passed with it, so callers must wait for that callback rather
 * than read a return value. Most methods also take an OtaKeyRequest naming the key to act on.
 * getKeys and syncVehicleData take only a callback. CalleBexService implements it by passing each
 * call straight to KeycoreService.
 */
package com.callebex.sdk.service;

import com.callebex.sdk.service.api.callback.CreateKeyCallback;
import com.callebex.sdk.service.api.callback.EnableKeyCallback;
import com.callebex.sdk.service.api.callback.EndKeyCallback;
import com.callebex.sdk.service.api.callback.GenerateTokensCallback;
import com.callebex.sdk.service.api.callback.GetKeyCallback;
import com.callebex.sdk.service.api.callback.GetKeysCallback;
import com.callebex.sdk.service.api.callback.GetPrivateModeCallback;
import com.callebex.sdk.service.api.callback.GetVehiclesCallback;
import com.callebex.sdk.service.api.callback.SetPrivateModeCallback;
import com.callebex.sdk.service.api.callback.SyncVehicleDataCallback;
import com.callebex.sdk.service.api.callback.UpdateKeyCallback;
import com.callebex.sdk.service.object.request.OtaKeyRequest;
import com.callebex.sdk.service.object.request.OtaVehicleRequest;

public interface Api {

    void enableKey(OtaKeyRequest otaKeyRequest, EnableKeyCallback enableKeyCallback);

    void endKey(OtaKeyRequest otaKeyRequest, EndKeyCallback endKeyCallback);

    void createKey(OtaKeyRequest otaKeyRequest, CreateKeyCallback createKeyCallback);

    void updateKey(OtaKeyRequest otaKeyRequest, UpdateKeyCallback updateKeyCallback);

    void getKey(OtaKeyRequest otaKeyRequest, GetKeyCallback getKeyCallback);

    void getKeys(final GetKeysCallback getKeysCallback);

    void generateVirtualKeys(OtaKeyRequest otaKeyRequest, GenerateTokensCallback generateTokensCallback);

    /**
     * The only method here that takes an OtaVehicleRequest rather than an OtaKeyRequest.
     */
    void getVehicles(OtaVehicleRequest otaVehicleRequest, GetVehiclesCallback getVehicleCallback);

    void getPrivateModeStatus(OtaKeyRequest otaKeyRequest, GetPrivateModeCallback getPrivateModeCallback);

    void setPrivateMode(OtaKeyRequest otaKeyRequest, SetPrivateModeCallback setPrivateModeCallback);

    void syncVehicleData(SyncVehicleDataCallback syncVehicleDataCallback);

}
