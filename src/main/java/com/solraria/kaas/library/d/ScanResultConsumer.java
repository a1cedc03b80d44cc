package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.internal.scan.KaasScanResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class ScanResultConsumer implements Consumer {

  public final int kind;
  public final ConnectVehicle connectOperation;
  public final AtomicReference lastScanResult;

  public ScanResultConsumer(
      final ConnectVehicle connectOperation,
      AtomicReference lastScanResult,
      final int kind) {
    this.kind = kind;
    this.connectOperation = connectOperation;
    this.lastScanResult = lastScanResult;
  }

  /**
   * Kind 0 expects a Disposable and resets the connecting state. Any other kind expects a
   * KaasScanResult and marks the scan time; a wrong type throws ClassCastException.
   */
  @Override public void accept(final Object value) {
    switch (kind){
      case 0:
        ConnectVehicle.invokeResetConnecting(connectOperation, lastScanResult, (Disposable) value);
        break;
      default:
        ConnectVehicle.invokeMarkScanTime(connectOperation, lastScanResult, (KaasScanResult) value);
        break;
    }
  }
}
