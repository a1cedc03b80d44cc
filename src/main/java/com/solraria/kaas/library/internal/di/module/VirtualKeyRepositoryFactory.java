/*
 * Supplies the virtual key repository by taking a RepositoryFactory from its provider on each
 * get() and passing it to KaasModule.provideVirtualKeyRepository, with no caching.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Provider {
  private final KaasModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private VirtualKeyRepositoryFactory(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public final Object get() {
    // A null repository from the module is turned into a NullPointerException rather than
    // injected.
    return Preconditions.checkNotNull(
        module.provideVirtualKeyRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VirtualKeyRepositoryFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new VirtualKeyRepositoryFactory(module, repositoryFactoryProvider);
  }
}
