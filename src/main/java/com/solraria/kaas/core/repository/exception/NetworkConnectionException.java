package com.solraria.kaas.core.repository.exception;

/** The backend could not be reached (no network or the connection failed). */
public class NetworkConnectionException extends NetworkException {
    public NetworkConnectionException(Throwable cause) {
        super(cause == null ? "Network connection failed" : cause.getMessage());
        initCause(cause);
    }
}
