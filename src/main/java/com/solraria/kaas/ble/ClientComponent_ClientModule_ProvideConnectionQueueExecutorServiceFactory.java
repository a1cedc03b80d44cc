/*
 * Supplies the executor service used for connection queues by calling a static
 * ClientComponent.ClientModule method and turning a null result into a NullPointerException. Each
 * get() repeats that call; DaggerClientComponent keeps a single executor by wrapping this factory
 * in DoubleCheck and shares it with every connection's transfer operation queue.
 */
package com.solraria.kaas.ble;

import dagger.internal.Preconditions;

import java.util.concurrent.ExecutorService;

import javax.inject.Provider;

public final class ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory implements Provider<ExecutorService> {
  @Override
  public ExecutorService get() {
    return provideConnectionQueueExecutorService();
  }

  public static ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static ExecutorService provideConnectionQueueExecutorService() {
    ExecutorService service = ClientComponent.ClientModule.provideConnectionQueueExecutorService();
    Preconditions.checkNotNull(service, "Cannot return null from a non-@Nullable @Provides method");
    return service;
  }

  public static final class InstanceHolder {
    private static final ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory INSTANCE = new ClientComponent_ClientModule_ProvideConnectionQueueExecutorServiceFactory();

    private InstanceHolder() {
    }
  }
}
