package com.solraria.kaas.library.exception;

/** Thrown when KAAS.init is called a second time. */
public class AlreadyInitializedException extends IllegalStateException {
    public AlreadyInitializedException() {
        super("KAAS SDK is already initialized");
    }
}
