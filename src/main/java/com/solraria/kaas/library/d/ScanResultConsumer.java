package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.internal.scan.KaasScanResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class ScanResultConsumer implements Consumer {

  public final int kind;
  public final ConnectOperation connectOperation;
  public final AtomicReference lastScanResult;

  public ScanResultConsumer(
      final ConnectOperation connectOperation,
      AtomicReference lastScanResult,
      final int kind) {
    this.kind = kind;
    this.connectOperation = connectOperation;
    this.lastScanResult = lastScanResult;
  }

  /**
   * Kind 0 expects a Disposable and marks the scan time. Any other kind expects a KaasScanResult
   * and resets the connecting state; a wrong type throws ClassCastException.
   */
  @Override public void accept(final Object value) {
    switch (kind){
      case 0:
        ConnectOperation.runMarkScanTime(connectOperation, lastScanResult, (Disposable) value);
        break;
      default:
        ConnectOperation.runResetConnecting(connectOperation, lastScanResult, (KaasScanResult) value);
        break;
    }
  }
}
