/*
 * Error consumer that logs through ConnectVehicle: kind 0 logs a connect error, and every other
 * kind value logs a scan error.
 */
package com.solraria.kaas.library.d;

import io.reactivex.functions.Consumer;

public final class ErrorHandler implements Consumer<Throwable> {

  public final int kind;

  public ErrorHandler(final int kind) {
    this.kind = kind;
  }

  @Override public void accept(final Throwable error) {
    switch (kind) {
      case 0:
        ConnectVehicle.invokeLogConnectError(error);
        break;
      default:
        ConnectVehicle.invokeLogScanError(error);
        break;
    }
  }
}
