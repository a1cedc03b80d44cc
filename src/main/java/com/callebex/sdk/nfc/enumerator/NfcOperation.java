package com.callebex.sdk.nfc.enumerator;

/**
 * All NFC API operations which dispatch NFC events
 *
 */
public enum NfcOperation {

    /**
     * NFC Event for locking the doors
     */
    LOCK_DOORS,

    /**
     * NFC Event for unlocking the doors
     */
    UNLOCK_DOORS,
    /**
     * NFC Event for enabling the engine
     */
    ENABLE_ENGINE,
    /**
     * NFC Event for disabling the engine
     */
    DISABLE_ENGINE,
}
