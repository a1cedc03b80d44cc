/*
 * Disconnects the BLE device of the selected virtual key, but only while the session-open
 * preference is set; otherwise it fails at once with SessionClosedException. The selected key
 * passes through ConnectionChecker before invokeDisconnect looks the device up by the key's
 * Bluetooth name. invokeDisconnect is static so DispatchFunction (kind 4) can call it with a
 * client as context.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.task.connection.ConnectionChecker;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import javax.inject.Inject;

/**
 * Operation to disconnect the SDK from the vehicle.
 */
public class DisconnectOperation extends Operation<Boolean, Object> {

  private final CommandRunner commandRunner;
  private final KaasPreferences sessionFlag;
  private final KaasBleClient bleClient;

  /**
   * The session factory is taken for injection only and is not stored.
   */
  @Inject public DisconnectOperation(
      BoundedExecutor executor,
      KaasSessionFactory kaasSessionFactory,
      KaasPreferences sessionFlag,
      KaasBleClient bleClient,
      CommandRunner commandRunner) {
    super(executor);

    this.commandRunner = commandRunner;
    this.sessionFlag = sessionFlag;
    this.bleClient = bleClient;
  }

  /** Disconnects the device of the given key, if the client knows it. */
  public static SingleSource<Boolean> invokeDisconnect(
      KaasBleClient bleClient,
      VirtualKeyPrivate virtualKey) throws Exception {
    KaasDevice device = bleClient.getKaasDevice(virtualKey.getBluetoothName());

    // A device the client does not know is not an error here; the result is TRUE whether or not a
    // disconnect happened.
    if (device != null) {
      device.disconnect();
    }

    return Single.just(Boolean.TRUE);
  }

  @Override public String operationName() {
    return "DisconnectVehicle";
  }

  @Override public Single<Boolean> execute(Object obj) {
    // Checked before any key lookup, so with a closed session neither the command runner nor the
    // BLE client is touched.
    if (!this.sessionFlag.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // @formatter:off
    return this.commandRunner.selectedVirtualKey()
                             .flatMap(ConnectionChecker.checkConnectedFunction(this.bleClient))
                             .flatMap(key -> invokeDisconnect(this.bleClient, key));
    // @formatter:on
  }
}
