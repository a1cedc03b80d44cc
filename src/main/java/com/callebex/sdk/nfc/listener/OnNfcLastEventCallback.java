package com.callebex.sdk.nfc.listener;

import com.callebex.sdk.nfc.enumerator.NfcOperation;

/**
 * Interface to notify the application about the last nfc event.
 *
 */
public interface OnNfcLastEventCallback {

    /**
     * Callback to notify the application about the latest event
     *
     * @param nfcOperation The event to notify
     */
    void onNfcLastEventCallback(final NfcOperation nfcOperation);

}
