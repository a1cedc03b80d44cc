package com.solraria.kaas.core.security.exception;

/** The SDK's keys need the user to authenticate (lock screen) before use. */
public class UserNotAuthenticatedException extends RuntimeException {
    public UserNotAuthenticatedException(String message, Throwable cause) {
        super(message, cause);
    }
}
