/*
 * Exposes the BLE client's state changes as a stream of public BluetoothState values, but only
 * while the SDK session is open. buildFlowable checks the session flag first. If the session is
 * closed, it returns a failing Flowable and never touches the client. Otherwise it maps each
 * client State one-to-one through toBluetoothState.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.ble.KaasBleClient;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.exception.SessionClosedException;
import com.solraria.kaas.library.c.BoundedExecutor;
import com.solraria.kaas.library.external.BluetoothState;
import com.solraria.kaas.library.preferences.KaasPreferences;

import io.reactivex.Flowable;

import javax.inject.Inject;

public class BluetoothStateChanged extends UseCase<BluetoothState, Object> {

  private final KaasBleClient bleClient;
  private final KaasPreferences session;

  @Inject
  public BluetoothStateChanged(BoundedExecutor boundedExecutor,
      KaasSessionFactory sessionFactory, KaasPreferences session,
      KaasBleClient bleClient) {
    super(boundedExecutor);
    this.session = session;
    this.bleClient = bleClient;
  }

  @Override public final String getName() {
    return "BluetoothStateChanged";
  }

  @Override public final Flowable<BluetoothState> buildFlowable(Object parameters) {
    // The flag is read when the Flowable is built, not when it is subscribed. An error Flowable
    // built while the session was closed keeps failing even after the session opens.
    if (!session.isSessionOpen(KaasPreferences.PrefKey.SESSION_OPEN)) {
      return Flowable.error(new SessionClosedException("SDK session is closed, call KAAS#openSession() first"));
    }

    return bleClient.observeStateChanges()
                    .map(mapState -> toBluetoothState(mapState));
  }

  /**
   * Each of the five known client states maps to the public value of the same name. Any other
   * state throws here, and because this runs inside map() the whole stream ends with that error
   * instead of skipping the value.
   */
  private static BluetoothState toBluetoothState(KaasBleClient.State mapState) {
    switch (mapState) {
      case  READY:
        return BluetoothState.READY;
      case  BLUETOOTH_NOT_AVAILABLE:
        return BluetoothState.BLUETOOTH_NOT_AVAILABLE;
      case  BLUETOOTH_NOT_ENABLED:
        return BluetoothState.BLUETOOTH_NOT_ENABLED;
      case  LOCATION_SERVICES_NOT_ENABLED:
        return BluetoothState.LOCATION_SERVICES_NOT_ENABLED;
      case  LOCATION_PERMISSION_NOT_GRANTED:
        return BluetoothState.LOCATION_PERMISSION_NOT_GRANTED;
      default:
        throw new UnsupportedOperationException(String.format("State %s not handled", mapState));
    }
  }
}
