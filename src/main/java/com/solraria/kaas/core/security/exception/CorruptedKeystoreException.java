package com.solraria.kaas.core.security.exception;

/** The Android keystore lost or damaged the SDK's keys. */
public class CorruptedKeystoreException extends RuntimeException {
    public CorruptedKeystoreException(String message) {
        super(message);
    }

    public CorruptedKeystoreException(String message, Throwable cause) {
        super(message, cause);
    }
}
