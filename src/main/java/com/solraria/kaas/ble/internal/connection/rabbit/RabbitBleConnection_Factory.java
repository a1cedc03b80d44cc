/*
 * Supplies RabbitBleConnection instances by resolving its four dependencies from providers and
 * passing them to the constructor. create and the public constructor build the factory the same
 * way, and newInstance builds a connection from objects that are already resolved. Because the
 * RabbitBleConnection constructor subscribes to VDS, TFS and SCS notifications, each new instance
 * starts its own notification subscription.
 */
package com.solraria.kaas.ble.internal.connection.rabbit;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

public final class RabbitBleConnection_Factory implements Provider<RabbitBleConnection> {
  private final Provider<RxBleConnection> rxBleConnectionProvider;

  private final Provider<AuthService> authServiceProvider;

  private final Provider<TransferService> transferServiceProvider;

  private final Provider<VehicleDataService> vehicleDataServiceProvider;

  public RabbitBleConnection_Factory(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider,
      Provider<VehicleDataService> vehicleDataServiceProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
    this.authServiceProvider = authServiceProvider;
    this.transferServiceProvider = transferServiceProvider;
    this.vehicleDataServiceProvider = vehicleDataServiceProvider;
  }

  public static RabbitBleConnection_Factory create(Provider<RxBleConnection> rxBleConnectionProvider,
      Provider<AuthService> authServiceProvider,
      Provider<TransferService> transferServiceProvider,
      Provider<VehicleDataService> vehicleDataServiceProvider) {
    return new RabbitBleConnection_Factory(rxBleConnectionProvider, authServiceProvider, transferServiceProvider, vehicleDataServiceProvider);
  }

  /**
   * Argument order must match the RabbitBleConnection constructor, where TransferService comes
   * before VehicleDataService.
   */
  public static RabbitBleConnection newInstance(RxBleConnection rxBleConnection, AuthService authService,
      TransferService transferService, VehicleDataService vehicleDataService) {
    return new RabbitBleConnection(rxBleConnection, authService, transferService, vehicleDataService);
  }

  @Override
  public RabbitBleConnection get() {
    // Each call resolves all four providers and builds a fresh connection. Nothing is reused
    // between calls unless a provider itself returns a shared object.
    return newInstance(rxBleConnectionProvider.get(), authServiceProvider.get(), transferServiceProvider.get(), vehicleDataServiceProvider.get());
  }
}
