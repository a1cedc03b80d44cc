package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Enum definition of the segment protocol code field<br>
 * For requests message codes from value 0 up to 15, for response message code up to 31.
 *
 */
public enum SegCode {

    /**
     * SegProtocol read request code.
     */
    REQUEST_READ((byte) 0x00),
    /**
     * SegProtocol write request code.
     */
    REQUEST_WRITE((byte) 0x01),
    /**
     * SegProtocol read and notify request code.
     */
    REQUEST_READ_NOTIFY((byte) 0x02),
    /**
     * SegProtocol notify request code.
     */
    REQUEST_NOTIFY((byte) 0x03),
    /**
     * Success response code.
     */
    RESPONSE_OK((byte) 0x10),
    /**
     * Not allowed response code.
     */
    RESPONSE_NOT_ALLOWED((byte) 0x11),
    /**
     * Bad message response code.
     */
    RESPONSE_BAD_MESSAGE((byte) 0x12),
    /**
     * File error response code.
     */
    RESPONSE_FILE_ERROR((byte) 0x13),
    /**
     * Internal error response code.
     */
    RESPONSE_INTERNAL_ERROR((byte) 0x14),
    /**
     * Wrong sequence number response code.
     */
    RESPONSE_WRONG_SEQUENCE_NUMBER((byte) 0x15),
    /**
     * Invalid resource response code
     */
    RESPONSE_INVALID_RESOURCE((byte) 0x16),
    /**
     * Unknown value response code to parse codes which are not specified in the protocol.
     */
    UNKNOWN((byte) 0xFF);

    private final byte code;

    SegCode(byte code) {
        this.code = code;
    }

    /**
     * The byte code specified in the protocol.<br>
     * In the seg protocol header a 5 bit code field is reserved, but not all code values are used.
     */
    public byte getCode() {
        return code;
    }

    /**
     * Returns true for the request codes and for {@link #RESPONSE_OK}.
     */
    public boolean isRequest() {
        return switch (this) {
            case REQUEST_READ, REQUEST_WRITE, REQUEST_READ_NOTIFY, REQUEST_NOTIFY, RESPONSE_OK ->
                    true;
            default -> false;
        };
    }

    /**
     * Must return true, if the code represents a successful response from server.<br>
     * Otherwise, it returns false.
     */
    public boolean isSuccessful() {
        return this == RESPONSE_OK;
    }

    /**
     * Returns a value from the given integer.
     *
     * @param code to be converted to enum.
     * @return value of the integer code otherwise {@link SegCode#UNKNOWN}
     */
    public static SegCode valueOf(int code) {
        for (SegCode segCode : SegCode.values()) {
            if (segCode.code == code) {
                return segCode;
            }
        }

        return SegCode.UNKNOWN;
    }
}
