/*
 * Provider for the REST API: get() obtains a RepositoryFactory from its provider and passes it to
 * KaasModule.provideRestApi, with no caching across calls.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RestApiFactory implements Provider {
  private final KaasModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private RestApiFactory(KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public final Object get() {
    // A null from the module becomes a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideRestApi(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RestApiFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new RestApiFactory(module, repositoryFactoryProvider);
  }
}
