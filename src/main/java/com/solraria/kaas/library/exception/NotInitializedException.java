package com.solraria.kaas.library.exception;

/** Thrown when the SDK is used before KAAS.init. */
public class NotInitializedException extends IllegalStateException {
    public NotInitializedException() {
        super("KAAS SDK is not initialized, call KAAS#init() first");
    }
}
