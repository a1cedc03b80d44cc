/*
 * Builds UpdateClientDevice instances for dependency injection: get() takes an executor and a
 * session factory from their providers, constructs through create, then sets a
 * ClientDeviceRepository through UpdateClientDeviceMembersInjector.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.library.KaasSessionFactory;
import com.solraria.kaas.library.c.BoundedExecutor;

import javax.inject.Provider;

public final class SelectedVirtualKeyProvider implements Provider {

  private Provider<BoundedExecutor> executorProvider;
  private Provider<KaasSessionFactory> sessionFactoryProvider;
  private Provider<ClientDeviceRepository> clientDeviceProvider;

  public SelectedVirtualKeyProvider(
      Provider<BoundedExecutor> executorProvider,
      Provider<KaasSessionFactory> sessionFactoryProvider,
      Provider<ClientDeviceRepository> clientDeviceProvider) {
    this.executorProvider = executorProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.clientDeviceProvider = clientDeviceProvider;
  }

  /**
   * Only constructs the object; the repository is injected afterwards by get(), not here.
   */
  public static UpdateClientDevice create(BoundedExecutor executor,
      KaasSessionFactory sessionFactory) {
    return new UpdateClientDevice(executor, sessionFactory);
  }

  @SuppressWarnings("all")
  @Override
  public final Object get() {
    // Each call builds a new UpdateClientDevice and asks each provider for a value again.
    Object obj = create(executorProvider.get(), sessionFactoryProvider.get());
    UpdateClientDeviceMembersInjector.injectClientDeviceRepository((UpdateClientDevice) obj, clientDeviceProvider.get());
    return obj;
  }

}
