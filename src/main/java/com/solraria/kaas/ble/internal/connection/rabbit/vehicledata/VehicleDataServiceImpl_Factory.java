/*
 * Supplies VehicleDataServiceImpl objects for dependency injection. get pulls a connection from
 * the held provider on every call and builds a new service with it, so no instance is cached.
 * create and newInstance are static entry points, one to build the factory and one to construct a
 * service directly.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.vehicledata;

import com.polidea.rxandroidble2.RxBleConnection;

import javax.inject.Provider;

/**
 * A creator for {@link VehicleDataServiceImpl} instances from the dependent objects using Factory
 * scope.
 */
public final class VehicleDataServiceImpl_Factory implements Provider<VehicleDataServiceImpl> {

  private final Provider<RxBleConnection> rxBleConnectionProvider;

  public VehicleDataServiceImpl_Factory(Provider<RxBleConnection> rxBleConnectionProvider) {
    this.rxBleConnectionProvider = rxBleConnectionProvider;
  }

  public static VehicleDataServiceImpl_Factory create(
      Provider<RxBleConnection> rxBleConnectionProvider) {
    return new VehicleDataServiceImpl_Factory(rxBleConnectionProvider);
  }

  public static VehicleDataServiceImpl newInstance(RxBleConnection rxBleConnection) {
    return new VehicleDataServiceImpl(rxBleConnection);
  }

  @Override
  public VehicleDataServiceImpl get() {
    return newInstance(rxBleConnectionProvider.get());
  }
}
