package com.solraria.kaas.core.security;

/**
 * Response to {@link DesfireCommunication#writeData} to notify the SDK whether it successfully wrote the data or not.
 */
public class DesfireWriteDataResponse {

    private final State state;

    private DesfireWriteDataResponse(State state) {
        this.state = state;
    }

    public static DesfireWriteDataResponse build(State state) {
        return new DesfireWriteDataResponse(state);
    }

    public State getState() {
        return state;
    }

    /**
     * Every state other than SUCCESSFUL, including ERROR_UNKNOWN, counts as a failure.
     */
    public boolean isSuccessful() {
        return state == State.SUCCESSFUL;
    }


    /**
     * Unlike the request, this type is not Parcelable. Any constant added here is treated as a
     * failure by isSuccessful.
     */
    public enum State {
        SUCCESSFUL,
        ERROR_NO_DEVICE_CONNECTED,
        ERROR_NO_DEVICE_CAN_HANDLE_REQUEST,
        ERROR_BLE_COMMUNICATION_FAILED,
        ERROR_TIMEOUT,
        ERROR_UNKNOWN;

    }
}
