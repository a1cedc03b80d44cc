/*
 * Checked NFC error carrying an NfcError; the message-only constructor records NfcError.UNKNOWN.
 */
package com.callebex.sdk.nfc.exception;

import com.callebex.sdk.service.nfc.enumerator.NfcError;

public class NfcException extends Exception {

    private NfcError nfcError = NfcError.FEATURE_NOT_AVAILABLE;

    public NfcException(final String message, final NfcError nfcError) {
        super(message);
        this.nfcError = nfcError;
    }

    public NfcError getNfcError() {
        return nfcError;
    }

    /**
     * For failures with no specific NfcError.
     */
    public NfcException(final String message) {
        super(message);

        nfcError = NfcError.UNKNOWN;
    }
}
