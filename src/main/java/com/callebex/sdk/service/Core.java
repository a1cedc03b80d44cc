/*
 * Declares the SDK's session and local key operations: choosing the server environment and network
 * timeouts, opening and closing an authenticated session, reading access device data, and reading
 * or switching the locally held keys and vehicle data. Several reads exist twice, once returning
 * the result directly and once handing it to a DataLoader.
 */
package com.callebex.sdk.service;

import com.callebex.sdk.service.api.callback.AuthenticateCallback;
import com.callebex.sdk.service.api.enumerator.Url;
import com.callebex.sdk.service.core.callback.DataLoader;
import com.callebex.sdk.service.core.callback.SwitchToKeyCallback;
import com.callebex.sdk.service.core.callback.UseKeyCallback;
import com.callebex.sdk.service.object.request.OtaSessionRequest;
import com.callebex.sdk.service.object.response.OtaKey;
import com.callebex.sdk.service.object.response.OtaLastVehicleData;
import com.callebex.sdk.service.object.response.OtaVehicleData;

import java.util.List;

/** The SDK's session, environment and local key operations. */
public interface Core {
    void configureEnvironment(Url url);

    boolean configureNetworkTimeouts(int connectTimeout, int readTimeout);

    /**
     * The outcome arrives through AuthenticateCallback, whose onApiError carries the HTTP status
     * and the API code on failure.
     */
    void openSession(OtaSessionRequest otaSessionRequest, AuthenticateCallback authenticateCallback);

    void closeSession();

    boolean isAuthenticated();

    String getAccessDeviceToken();

    String getAccessDeviceToken(boolean forceRenew);

    void debugSetAccessDevice(String accessDeviceId, String accessDeviceToken);

    String getAppId();

    void enablePhoneGpsPosition(boolean enabled);

    boolean cleanTokens(OtaKey otaKey);

    int getRemainingTokenAmount(OtaKey otaKey);

    OtaKey getUsedKey();

    OtaKey getOtaKey(Long otaId, String extId);

    List<OtaKey> getLocalKeys();

    void getLocalKeys(DataLoader<List<OtaKey>> dataLoader);

    OtaLastVehicleData getLastVehicleData(OtaKey otaKey);

    /**
     * Unlike the OtaKey overload, this one takes no key and returns the OtaVehicleData record type
     * rather than OtaLastVehicleData.
     */
    OtaVehicleData getLastVehicleData();

    List<OtaVehicleData> getVehicleDataHistory(OtaKey otaKey);

    void getVehicleDataHistory(OtaKey otaKey, DataLoader<List<OtaVehicleData>> dataLoader);

    void switchToKey(OtaKey otaKey, SwitchToKeyCallback switchToKeyCallback);

    void useKey(OtaKey otaKey, UseKeyCallback useKeyCallback);
}
