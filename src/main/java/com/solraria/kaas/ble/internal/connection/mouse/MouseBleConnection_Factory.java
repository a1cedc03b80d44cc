/*
 * Builds a MouseBleConnection around an RxBleConnection taken from its provider. newInstance lets
 * a caller supply the connection directly.
 */
package com.solraria.kaas.ble.internal.connection.mouse;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class MouseBleConnection_Factory implements Provider<MouseBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public MouseBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static MouseBleConnection_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider) {
    return new MouseBleConnection_Factory(rxBleConnectionProvider);
  }

  public static MouseBleConnection newInstance(RxBleConnection rxBleConnection) {
    return new MouseBleConnection(rxBleConnection);
  }

  @Override
  public MouseBleConnection get() {
    // Nothing is cached here: each get() queries the provider again and constructs a new
    // connection object.
    return newInstance(rxBleConnectionProvider.get());
  }
}
