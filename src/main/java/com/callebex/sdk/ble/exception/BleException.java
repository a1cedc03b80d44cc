/*
 * Checked exception that carries a BleError alongside its message.
 */
package com.callebex.sdk.ble.exception;

import com.callebex.sdk.service.ble.enumerator.BleError;

public class BleException extends Exception {
    /**
     * The only constructor overwrites this default, so getBleError returns the argument passed in.
     */
    private BleError bleError = BleError.SCAN_FAILED_ALREADY_STARTED;

    public BleException(BleError bleError, final String message) {
        super(message);
        this.bleError = bleError;
    }

    public BleError getBleError() {
        return bleError;
    }
}
