/*
 * Checks whether the vehicle of the currently selected virtual key is advertising over BLE within
 * a timeout the caller supplies. buildSingle first requires an open session, then fetches the
 * selected key and scans for its Bluetooth name. A scan hit becomes VISIBLE and a timeout becomes
 * NOT_VISIBLE. The scan-throttle error is rewrapped and other errors pass through unchanged. The
 * time from subscription to success is logged through an AtomicReference that the subscribe and
 * success callbacks share.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.Utils;
import com.solraria.kaas.ble.exception.KaaSBleAndroidNTooOftenScanException;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.ScanResult;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.preferences.KaasPreferences;
import com.solraria.kaas.logging.Plop;
import com.polidea.rxandroidble2.exceptions.BleScanException;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicReference;

import javax.inject.Inject;

import org.joda.time.DateTime;

public class ScanVehicle extends UseCase {

  private final KaasBleClient bleClient;
  private final KaasPreferences preferences;
  private final CommandRunner commandRunner;

  @Inject
  public ScanVehicle(BoundedExecutor boundedExecutor,
      KaasSessionFactory sessionFactory, KaasPreferences preferences,
      KaasBleClient bleClient, CommandRunner commandRunner) {
    super(boundedExecutor);
    this.commandRunner = commandRunner;
    this.preferences = preferences;
    this.bleClient = bleClient;
  }

  @Override public final String getName() {
    return "ScanVehicle";
  }

  @Override public final Single buildSingle(Object o) {
    final Params parameters = (Params) o;
    // Checked when the Single is built, so a closed session returns a failing Single and no scan
    // is started.
    if (!preferences.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // Each buildSingle call gets its own reference, so separate scans never mix timings.
    // Subscribing the same returned Single twice makes the later subscription overwrite the start
    // time.
    final AtomicReference<DateTime> startTime = new AtomicReference<>();

    final Single<VirtualKeyPrivate> keySource = commandRunner.selectedVirtualKey();

    //CHECKSTYLE:OFF
    final Function<VirtualKeyPrivate, SingleSource<ScanResult>> scanFlatMapper = key -> bleClient
        .scanKaasDevice(key.getBluetoothName())
        .timeout(parameters.timeout, parameters.timeUnit, Schedulers.computation())
        .map(kaasScanResult -> ScanResult.VISIBLE)
        .onErrorResumeNext(throwable -> {
          // A timeout is an expected outcome rather than a failure, so it becomes a successful
          // NOT_VISIBLE. For example, with Params.create(5, TimeUnit.SECONDS) and no matching
          // advertisement within five seconds, the Single emits NOT_VISIBLE.
          if (throwable instanceof TimeoutException) {
            return Single.just(ScanResult.NOT_VISIBLE);
          } else if (throwable instanceof BleScanException
              && ((BleScanException) throwable).getReason()
              == BleScanException.UNDOCUMENTED_SCAN_THROTTLE) {
            // The Android scan-throttle reason is rewrapped in the SDK's own exception type,
            // keeping the original as its cause, so callers can tell throttling apart from other
            // scan failures.
            return Single.error(new KaaSBleAndroidNTooOftenScanException(throwable));
          } else {
            // Any other scan error, including errors from the BLE client, propagates unchanged.
            return Single.error(throwable);
          }
        });
    //CHECKSTYLE:ON

    final Consumer<Disposable> saveStartTime = disposable -> {
      startTime.set(new DateTime());
    };
    final Consumer<ScanResult> logDuration = scanResult -> {
      DateTime endTime = new DateTime();
      Plop.d("[SPEED] [SCAN VEHICLE] [%s]", Utils.parseToIntervalTime(startTime.get(), endTime));
    };

    // doOnSubscribe sits after flatMap, so the timer starts when the caller subscribes and covers
    // the key lookup as well as the scan. doOnSuccess fires for both VISIBLE and NOT_VISIBLE, but
    // errors are never logged with a duration.
    return keySource.flatMap(scanFlatMapper)
                    .doOnSubscribe(saveStartTime)
                    .doOnSuccess(logDuration);
  }

  /**
   * Holds the timeout settings handed straight to timeout(). No range check is made, so a zero or
   * negative timeout goes to RxJava unchanged.
   */
  public static final class Params {

    private final long timeout;
    private final TimeUnit timeUnit;

    private Params(long timeout, TimeUnit timeUnit) {
      this.timeout = timeout;
      this.timeUnit = timeUnit;
    }

    public static Params create(long timeout, TimeUnit timeUnit) {
      return new Params(timeout, timeUnit);
    }

    @Override public final String toString() {
      return "Params{timeout=" + timeout + ", timeUnit=" + timeUnit + '}';
    }
  }
}
