/*
 * Unchecked exception carrying an optional integer code; getMessage puts the class name and code
 * first, so code 401 with message "denied" reads "ApiException - code: 401, Message: denied".
 */
package com.solraria.kaas.core.repository.exception;

public class ApiException extends RuntimeException {
    /**
     * Stays 0 unless the (int, String) constructor is used.
     */
    private int code;

    public ApiException() {
    }

    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return String.format("%s - code: %d, Message: %s", getClass().getSimpleName(), code, super.getMessage());
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }
}
