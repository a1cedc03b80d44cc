/*
 * Supplies the Bluetooth interaction executor service by calling the static
 * ClientComponent.ClientModule method, so no module instance is needed. The factory does no
 * caching: every get() calls that method again, and DaggerClientComponent wraps it in DoubleCheck
 * to keep one executor.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory implements Provider<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideBluetoothInteractionExecutorService();
  }

  /**
   * Always hands back the one shared INSTANCE, which works because the factory carries no fields.
   */
  public static ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideBluetoothInteractionExecutorService() {
    ExecutorService service = ClientComponent.ClientModule.provideBluetoothInteractionExecutorService();
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  public static final class InstanceHolder {
    private static final ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory INSTANCE = new ClientComponent_ClientModule_ProvideBluetoothInteractionExecutorServiceFactory();

    private InstanceHolder() {
    }
  }
}
