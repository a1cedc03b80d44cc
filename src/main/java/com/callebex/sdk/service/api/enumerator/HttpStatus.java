package com.callebex.sdk.service.api.enumerator;

/** Outcome of an HTTP call to the key server, as reported to the API callbacks. */
public enum HttpStatus {
    HTTP_OK, BAD_REQUEST, UNAUTHORIZED, HTTP_CLIENT_TIMEOUT, HTTP_CONNECTION_FAILED, HTTP_NO_NETWORK, HTTP_UNDEFINED
}
