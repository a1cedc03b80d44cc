package com.solraria.kaas.library.external;

/** Result of opening the SDK session from the backend's session token. */
public enum OpenSessionResult {
    SUCCESSFUL,
    INVALID_SESSION_RESPONSE_TOKEN,
    UNKNOWN_ERROR;

    public boolean isSuccessful() {
        return this == SUCCESSFUL;
    }
}
