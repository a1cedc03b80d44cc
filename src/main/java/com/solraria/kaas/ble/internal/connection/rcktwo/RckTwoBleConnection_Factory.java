/*
 * Supplies RckTwoBleConnection instances for javax.inject by holding one provider per constructor
 * argument. Each get() call asks all three providers for a value, in the order connection, auth
 * service, transfer service. It then builds a new connection from them, which also starts that
 * connection's notification subscriptions.
 */
package com.solraria.kaas.ble.internal.connection.rcktwo;

import com.solraria.kaas.ble.internal.connection.rabbit.AuthService;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class RckTwoBleConnection_Factory implements Provider<RckTwoBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TransferService> transferServiceProvider;

  public RckTwoBleConnection_Factory(
      Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.authServiceProvider = authServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
  }

  @Override
  public RckTwoBleConnection get() {
    // Values are fetched on every call; whether they are shared instances depends on the providers
    // passed in.
    return newInstance(
        rxBleConnectionProvider.get(), authServiceProvider.get(), transferServiceProvider.get());
  }

  public static RckTwoBleConnection_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider) {
    return new RckTwoBleConnection_Factory(
        rxBleConnectionProvider, authServiceProvider, transferServiceProvider);
  }

  /**
   * Builds a connection directly, without providers, for callers that already hold the three
   * dependencies.
   */
  public static RckTwoBleConnection newInstance(
      RxBleConnection rxBleConnection,
      AuthService authService,
      TransferService transferService) {
    return new RckTwoBleConnection(rxBleConnection, authService, transferService);
  }
}
