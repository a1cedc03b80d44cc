/*
 * Unchecked IllegalStateException whose message is always the fixed device-check text below.
 */
package com.solraria.kaas.library.exception;

public class NotSafeDeviceException extends IllegalStateException {
    private static final String ERROR_DEVICE_NOT_SAFE = "KAAS SDK is not running on a safe device!";

    public NotSafeDeviceException() {
        super(ERROR_DEVICE_NOT_SAFE);
    }
}
