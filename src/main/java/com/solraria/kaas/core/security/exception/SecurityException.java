/*
 * An unchecked exception that can carry an integer code alongside the usual message and cause, so
 * callers need not declare it.
 */
package com.solraria.kaas.core.security.exception;

public class SecurityException extends java.lang.RuntimeException {

    /**
     * Only the (int, String) constructor sets this, so every other constructor leaves getCode
     * returning 0.
     */
    private int code;

    public  SecurityException() {
    }

    public int getCode() {
        return code;
    }

    public SecurityException(String message) {
        super(message);
    }

    public SecurityException(int code, String message) {
        super(message);
        this.code = code;
    }

    public SecurityException(String message, Throwable cause) {
        super(message, cause);
    }

    public SecurityException(Throwable cause) {
        super(cause);
    }

}
