package com.callebex.sdk.service.nfc.enumerator;

/** Errors of the NFC channel. */
public enum NfcError {
    FEATURE_NOT_AVAILABLE, NO_OPERATION, UNKNOWN
}
