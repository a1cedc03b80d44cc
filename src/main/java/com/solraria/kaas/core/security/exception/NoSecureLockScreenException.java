package com.solraria.kaas.core.security.exception;

/** User authentication is asked for but the phone has no secure lock screen. */
public class NoSecureLockScreenException extends RuntimeException {
    public NoSecureLockScreenException(String message) {
        super(message);
    }
}
