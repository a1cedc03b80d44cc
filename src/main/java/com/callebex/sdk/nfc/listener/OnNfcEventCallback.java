package com.callebex.sdk.nfc.listener;

import com.callebex.sdk.nfc.enumerator.NfcOperation;

/**
 * Interface to notify the application about NFC event.
 *
 */
public interface OnNfcEventCallback {

    /**
     * Notify the application about a new NFC event
     *
     * @param event the nfc event
     */
    void onNfcEvent(final NfcOperation event);

}
