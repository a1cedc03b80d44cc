/*
 * Declares the NFC operations: reading the last stored event with its vehicle data, enabling NFC,
 * and registering event callbacks by int id.
 */
package com.callebex.sdk.service;

import com.callebex.sdk.service.nfc.callback.LastNfcDataCallback;
import com.callebex.sdk.service.nfc.callback.NfcEventCallback;

/** The SDK's NFC operations. */
public interface Nfc {
    void getLastNfcData(LastNfcDataCallback lastNfcDataCallback);

    boolean registerNfcEvent(int id, NfcEventCallback nfcEventCallback);

    boolean unregisterNfcEvent(int id);

    void setNfcEnabled(boolean enabled);
}
