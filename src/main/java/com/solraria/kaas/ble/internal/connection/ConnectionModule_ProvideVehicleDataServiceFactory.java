/*
 * Adapts the module's provideVehicleDataService method into a Provider of VehicleDataService. Each
 * get() pulls a VehicleDataServiceImpl from the injected provider, hands it to the module, and
 * rejects a null result before returning it.
 */
package com.solraria.kaas.ble.internal.connection;

import com.solraria.kaas.ble.internal.connection.rabbit.VehicleDataService;
import com.solraria.kaas.ble.internal.connection.rabbit.vehicledata.VehicleDataServiceImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ConnectionModule_ProvideVehicleDataServiceFactory implements Provider<VehicleDataService> {
  private final ConnectionModule module;

  private final Provider<VehicleDataServiceImpl> vehicleDataServiceProvider;

  public ConnectionModule_ProvideVehicleDataServiceFactory(ConnectionModule module,
      Provider<VehicleDataServiceImpl> vehicleDataServiceProvider) {
    this.module = module;
    this.vehicleDataServiceProvider = vehicleDataServiceProvider;
  }

  public static ConnectionModule_ProvideVehicleDataServiceFactory create(ConnectionModule module,
      Provider<VehicleDataServiceImpl> vehicleDataServiceProvider) {
    return new ConnectionModule_ProvideVehicleDataServiceFactory(module, vehicleDataServiceProvider);
  }

  /**
   * The static form lets a caller pass the module and implementation directly, without going
   * through the providers.
   */
  public static VehicleDataService provideVehicleDataService(ConnectionModule instance,
      VehicleDataServiceImpl vehicleDataService) {
    VehicleDataService service = instance.provideVehicleDataService(vehicleDataService);
    // If the module returns null, this throws a NullPointerException carrying this message, so
    // get() never hands out null.
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  @Override
  public VehicleDataService get() {
    return provideVehicleDataService(module, vehicleDataServiceProvider.get());
  }
}
