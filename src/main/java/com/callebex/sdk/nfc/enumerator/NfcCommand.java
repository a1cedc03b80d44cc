/*
 * Maps the instruction byte, taken from the second byte of a command APDU, to a named command that
 * the card-emulation service switches on.
 */
package com.callebex.sdk.nfc.enumerator;

/**
 * Enum dealing with Nfc instructions
 *
 */
public enum NfcCommand {

    /**
     * Proprietary instructions
     */
    WRITE_EVENTBYTE((byte) 0x18),
    AUTH_SK((byte) 0x1A),
    READ_EVENTBYTE((byte) 0x3A),
    READ_PROFILE((byte) 0x40),
    WRITE_PROFILE((byte) 0x4A),
    NOTIFY_APP((byte) 0x44),
    READ_SYNTHESIS((byte) 0x50),
    READ_SYNTHESIS_2((byte) 0x52),
    WRITE_SYNTHESIS((byte) 0x5A),
    WRITE_BUFFER((byte) 0x72),
    READ_UUID((byte) 0x74),
    READ_BUFFER((byte) 0x76),
    INS_READ_TOKEN((byte) 0x78),
    INS_AUTH_JK((byte) 0x7A),
    /**
     * ISO specific
     */
    SELECT_APDU((byte) 0xA4);

    private byte value;

    NfcCommand(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }

    /**
     * Searches all constants in order; a byte with no match throws IllegalArgumentException, which
     * the service answers with SW_INS_NOT_SUPPORTED.
     */
    public static NfcCommand valueOf(byte value) {
        for (NfcCommand ni : values())
            if (ni.getValue() == value)
                return ni;
        throw new IllegalArgumentException();
    }
}
