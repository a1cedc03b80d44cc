package com.callebex.sdk.service.nfc.callback;

import com.callebex.sdk.service.nfc.enumerator.NfcError;
import com.callebex.sdk.service.object.response.OtaEvent;
import com.callebex.sdk.service.object.response.OtaVehicleData;

/** Callback of reading the last event and vehicle data stored over NFC. */
public interface LastNfcDataCallback {
    void onNfcLastData(OtaEvent otaEvent, OtaVehicleData otaVehicleData);

    void onNfcError(NfcError nfcError);
}
