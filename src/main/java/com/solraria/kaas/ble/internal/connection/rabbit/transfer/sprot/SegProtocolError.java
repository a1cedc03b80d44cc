package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

/**
 * Enum definition of the segment protocol error codes.<br>
 *
 */
public enum SegProtocolError {

    /**
     * No error.
     */
    NO_ERROR("No error"),
    /**
     * Not allowed error.
     */
    NOT_ALLOWED("Not allowed"),
    /**
     * Bad message error.
     */
    BAD_MESSAGE("Bad message"),
    /**
     * File error.
     */
    FILE_ERROR("File error"),
    /**
     * Internal error.
     */
    INTERNAL_ERROR("Internal error"),
    /**
     * Wrong sequence number error.
     */
    WRONG_SEQUENCE_NUMBER("Wrong sequence number"),
    /**
     * Invalid resource response code
     */
    INVALID_RESOURCE("Invalid resource name"),
    /**
     * Unknown error.
     */
    UNKNOWN("Unknown error");

    private final String message;

    SegProtocolError(String message) {
        this.message = message;
    }

    /**
     * Returns the error message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * Returns true, if the error code represents the successful response from server<br>
     * Otherwise, it returns false.
     */
    public boolean isSuccessful() {
        return this == NO_ERROR;
    }

    /**
     * Returns a value from the given {@link SegCode}
     *
     * @param code to be converted to enum.
     * @return value of the {@link SegCode} otherwise {@link SegProtocolError#UNKNOWN}
     */
    public static SegProtocolError valueOf(SegCode code) {
        return switch (code) {
            case RESPONSE_OK -> NO_ERROR;
            case RESPONSE_NOT_ALLOWED -> NOT_ALLOWED;
            case RESPONSE_BAD_MESSAGE -> BAD_MESSAGE;
            case RESPONSE_FILE_ERROR -> FILE_ERROR;
            case RESPONSE_INTERNAL_ERROR -> INTERNAL_ERROR;
            case RESPONSE_WRONG_SEQUENCE_NUMBER -> WRONG_SEQUENCE_NUMBER;
            case RESPONSE_INVALID_RESOURCE -> INVALID_RESOURCE;
            default -> UNKNOWN;
        };
    }
}
