package com.callebex.sdk.service.nfc.callback;

import com.callebex.sdk.service.object.response.OtaEvent;
import com.callebex.sdk.service.object.response.OtaVehicleData;

/** Notified of each action the vehicle reports over NFC, with the vehicle data read with it. */
public interface NfcEventCallback {
    void onNfcEvent(OtaEvent otaEvent, OtaVehicleData otaVehicleData);
}
