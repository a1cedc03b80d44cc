package com.solraria.kaas.library.external;

/** Command sent to the vehicle through the KaaS device; its value is the one-byte payload. */
public enum Command {
    LOCK((byte) 0x01),
    UNLOCK((byte) 0x02),
    DISABLE_IMMOBILIZER((byte) 0x03),
    UNLOCK_AND_DISABLE_IMMOBILIZER((byte) 0x04),
    CLOSE_WINDOW((byte) 0x05);

    private final byte value;

    Command(byte value) {
        this.value = value;
    }

    public byte getValue() {
        return value;
    }
}
