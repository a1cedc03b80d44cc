/*
 * Builds the Bluetooth interaction Scheduler from an ExecutorService taken from the injected
 * provider. It delegates to the static module method and fails with a NullPointerException if that
 * method returns null.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory implements Provider<Scheduler> {
  private final Provider<ExecutorService> serviceProvider;

  public ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory(
      Provider<ExecutorService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public Scheduler get() {
    // Asks serviceProvider for the executor on each call; when that provider is the DoubleCheck
    // one in DaggerClientComponent, every Scheduler built here runs on the same executor.
    return provideBluetoothInteractionScheduler(serviceProvider.get());
  }

  public static ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory create(
      Provider<ExecutorService> serviceProvider) {
    return new ClientComponent_ClientModule_ProvideBluetoothInteractionSchedulerFactory(serviceProvider);
  }

  public static Scheduler provideBluetoothInteractionScheduler(ExecutorService service) {
    Scheduler scheduler = ClientComponent.ClientModule.provideBluetoothInteractionScheduler(service);
    Preconditions.checkNotNull(scheduler, "Cannot return null from a non-@Nullable @Provides method");
    return scheduler;
  }
}
