/*
 * Checked error raised while handling a command; it carries the NfcCode whose bytes the service
 * returns to the reader.
 */
package com.callebex.sdk.nfc.exception;

import com.callebex.sdk.nfc.enumerator.NfcCode;

public class CardletException extends Exception {

    private NfcCode nfcCode = NfcCode.SW_OK;

    public CardletException(final String message, final NfcCode nfcCode) {
        super(message);
        this.nfcCode = nfcCode;
    }


    public NfcCode getNfcCode() {
        return nfcCode;
    }
}
