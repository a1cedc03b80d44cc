package com.solraria.kaas.library.exception;

/** Thrown when an operation needs the SDK session and it is closed. */
public class SessionClosedException extends IllegalStateException {
    public SessionClosedException(String message) {
        super(message);
    }
}
