package com.solraria.kaas.core.repository.exception;

/** Thrown when the local cache holds no virtual key for the id asked. */
public class VirtualKeyNotFoundException extends Exception {
    public VirtualKeyNotFoundException(String message) {
        super(message);
    }
}
