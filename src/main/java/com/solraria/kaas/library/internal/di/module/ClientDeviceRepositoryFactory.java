/*
 * Provider that builds the client device repository by fetching a RepositoryFactory from its
 * provider and passing it to KaasModule. Both steps repeat on every get() with no caching.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ClientDeviceRepositoryFactory implements Provider {
  private final KaasModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private ClientDeviceRepositoryFactory(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public final Object get() {
    // checkNotNull turns a null from the module into a NullPointerException carrying the message
    // below.
    return Preconditions.checkNotNull(
        module.provideClientDeviceRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ClientDeviceRepositoryFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new ClientDeviceRepositoryFactory(module, repositoryFactoryProvider);
  }
}
