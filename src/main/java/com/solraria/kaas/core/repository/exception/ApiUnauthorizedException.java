/*
 * Variant of ApiException that keeps its own code field, which the overriding getCode returns.
 */
package com.solraria.kaas.core.repository.exception;

public class ApiUnauthorizedException extends ApiException {
    /**
     * Set only by the (int, String) constructor; every other constructor leaves it 0.
     */
    private int code;

    public ApiUnauthorizedException() {
    }

    @Override
    public int getCode() {
        return code;
    }

    public ApiUnauthorizedException(String message) {
        super(message);
    }

    public ApiUnauthorizedException(int code, String message) {
        super(message);
        this.code = code;
    }

    public ApiUnauthorizedException(String message, Throwable cause) {
        super(message, cause);
    }

    public ApiUnauthorizedException(Throwable cause) {
        super(cause);
    }
}
