/*
 * Supplies RckBleConnection instances for javax.inject. get() pulls an RxBleConnection from the
 * held provider on every call and hands it to newInstance, while create and newInstance let
 * callers build the factory or a connection directly.
 */
package com.solraria.kaas.ble.internal.connection.rck;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class RckBleConnection_Factory implements Provider<RckBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public RckBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  @Override
  public RckBleConnection get() {
    return newInstance(rxBleConnectionProvider.get());
  }

  public static RckBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider) {
    return new RckBleConnection_Factory(rxBleConnectionProvider);
  }

  public static RckBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new RckBleConnection(rxBleConnection);
  }
}
