package com.solraria.kaas.library.exception;

/** Thrown when an operation needs a selected virtual key and none is selected. */
public class NoSelectedVirtualKeyException extends IllegalStateException {
    public NoSelectedVirtualKeyException(String message) {
        super(message);
    }
}
