/*
 * Status words sent back to the NFC reader; each constant holds the bytes appended after any
 * response data, SW_OK being the ISO 7816 success word 90 00.
 */
package com.callebex.sdk.nfc.enumerator;

/**
 * Enum dealing with Nfc response codes
 *
 */
public enum NfcCode {

    /**
     * ISO responses
     */
    SW_OK(new byte[]{(byte) 0x90, (byte) 0x00}),
    SW_INS_NOT_SUPPORTED(new byte[]{}),
    SW_INS_CONDITIONS_NOT_SATISFIED(new byte[]{}),
    SW_WRONG_DATA(new byte[]{}),
    SW_CE_WRONG_P1_P2(new byte[]{}),


    /**
     * Technical responses
     */
    NO_PRECISE_DIAGNOSIS(new byte[]{});

    private byte[] responseValue;

    NfcCode(byte[] responseValue) {
        this.responseValue = responseValue;
    }

    public byte[] getResponseValue() {
        return responseValue;
    }
}
