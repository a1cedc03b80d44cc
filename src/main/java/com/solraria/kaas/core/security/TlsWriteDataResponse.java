package com.solraria.kaas.core.security;

/**
 * \brief The possible responses to a TLS write request.
 */
public class TlsWriteDataResponse {

    /**
     * May be null, since build() does not check. isSuccessful() then returns false.
     */
    private final State state;

    private TlsWriteDataResponse(State state) {
        this.state = state;
    }

    public static TlsWriteDataResponse build(State state) {
        return new TlsWriteDataResponse(state);
    }

    /**
     * \return Return the state depicted by the response.
     */
    public State getState() {
        return state;
    }

    /**
     * @return true if the state of the response is SUCCESSFUL, false otherwise.
     */
    public boolean isSuccessful() {
        // Only SUCCESSFUL counts. Every ERROR_ state and null return false.
        return state == State.SUCCESSFUL;
    }

    public enum State {
        SUCCESSFUL,
        /**
         * Error: no device is connected.
         */
        ERROR_NO_DEVICE_CONNECTED,
        /**
         * Error: no device can handle the request.
         */
        ERROR_NO_DEVICE_CAN_HANDLE_REQUEST,
        /**
         * Error: the BLE communication failed.
         */
        ERROR_BLE_COMMUNICATION_FAILED,
        /**
         * Error: the request timed out.
         */
        ERROR_TIMEOUT,
        /**
         * Error: an unexpected error occurred.
         */
        ERROR_UNKNOWN,
    }
}
