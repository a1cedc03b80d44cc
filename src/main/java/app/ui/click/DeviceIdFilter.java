/*
 * Serves as both an RxJava Predicate over BLE scan results and a Single source, each built around
 * one stored device id. test matches a ScanResult through KaasBleClientImpl.filterDeviceName,
 * while subscribe hands the id and emitter to getSharedDeviceId.e.
 */
package app.ui.click;

import com.solraria.kaas.ble.KaasBleClientImpl;
import com.solraria.kaas.core.security.ecu.getSharedDeviceId;
import com.polidea.rxandroidble2.scan.ScanResult;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;
import io.reactivex.functions.Predicate;

public final class DeviceIdFilter implements Predicate, SingleOnSubscribe {
  public final String deviceId;

  public DeviceIdFilter(String deviceId) {
    this.deviceId = deviceId;
  }

  @Override
  public final void subscribe(SingleEmitter emitter) {
    String deviceId = this.deviceId;
    getSharedDeviceId.e(deviceId, emitter);
  }

  @Override
  public final boolean test(Object o) throws Exception {
    String deviceId = this.deviceId;
    // A new name predicate is built on every call, and an argument that is not a ScanResult fails
    // the cast with ClassCastException.
    return KaasBleClientImpl.filterDeviceName(deviceId).test((ScanResult) o);
  }
}
