package com.solraria.kaas.library.exception;

/** Thrown when the virtual key asked for does not exist. */
public class VirtualKeyException extends IllegalStateException {
    public VirtualKeyException(String message) {
        super(message);
    }
}
