/*
 * Unchecked exception raised when scans are started too often; both constructors use one fixed
 * message, and the second also keeps the cause.
 */
package com.solraria.kaas.ble.exception;

public class KaaSBleAndroidNTooOftenScanException extends RuntimeException {
  private static final String ERROR_TOO_OFTEN_SCAN =
      "Since Android N, you are not allowed any more to launch more than 5 scans in a range of 30 seconds";

  public KaaSBleAndroidNTooOftenScanException() {
    super(ERROR_TOO_OFTEN_SCAN);
  }

  public KaaSBleAndroidNTooOftenScanException(Throwable cause) {
    super(ERROR_TOO_OFTEN_SCAN, cause);
  }
}
