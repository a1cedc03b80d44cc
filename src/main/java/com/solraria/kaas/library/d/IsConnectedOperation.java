/*
 * Reports whether the BLE device of the selected virtual key is connected, failing with
 * SessionClosedException when the session-open preference is not set. The key comes from the
 * command runner and is looked up by its Bluetooth name. invokeIsConnected is a static bridge that
 * DispatchFunction kind 3 also calls.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.ble.KaasDevice;
import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.internal.CommandRunner;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Single;

import javax.inject.Inject;

/**
 * Operation to query for the connection state.
 */
public class IsConnectedOperation extends Operation<Boolean, Object> {
  private final KaasPreferences sessionFlag;
  private final CommandRunner commandRunner;
  private final KaasBleClient bleClient;

  @Inject public IsConnectedOperation(
      BoundedExecutor executor,
      KaasSessionFactory kaasSessionFactory,
      KaasPreferences sessionFlag,
      CommandRunner commandRunner,
      KaasBleClient bleClient) {
    super(executor);

    this.sessionFlag = sessionFlag;
    this.commandRunner = commandRunner;
    this.bleClient = bleClient;
  }

  public static Boolean invokeIsConnected(
      IsConnectedOperation operation,
      VirtualKeyPrivate virtualKey) throws Exception {
    return operation.isConnected(virtualKey);
  }

  @Override public String operationName() {
    return "ConnectionState";
  }

  private Boolean isConnected(VirtualKeyPrivate virtualKey) throws Exception {
    KaasDevice device = this.bleClient.getKaasDevice(virtualKey.getBluetoothName());

    // A device the client does not know is reported as not connected rather than as an error.
    if (device != null) {
      return device.getConnectionState().isConnected();
    } else {
      return false;
    }
  }

  @Override public Single<Boolean> execute(Object obj) {

    if (!this.sessionFlag.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Single.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    // map is enough here because isConnected returns a plain Boolean synchronously; any exception
    // it throws becomes the Single's error.
    return this.commandRunner.selectedVirtualKey()
                             .map(key -> invokeIsConnected(this, key));
  }
}
