/*
 * Unchecked exception carrying an integer code that getCode returns; only the (int, String)
 * constructor sets it, so every other constructor leaves it 0.
 */
package com.solraria.kaas.core.repository.exception;

public class NetworkException extends RuntimeException {

    private int code;

    public NetworkException() {
    }

    public int getCode() {
        return code;
    }

    public NetworkException(String message) {
        super(message);
    }

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public NetworkException(String message, Throwable cause) {
        super(message, cause);
    }

    public NetworkException(Throwable cause) {
        super(cause);
    }
}
