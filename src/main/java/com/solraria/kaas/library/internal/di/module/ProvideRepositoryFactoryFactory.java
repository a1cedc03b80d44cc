/*
 * Raw Provider that yields the RepositoryFactory by passing a config from configProvider to
 * KaasModule.provideRepositoryFactory. It throws if the result is null. Nothing is cached here, so
 * each get obtains a config and reruns the module method.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideRepositoryFactoryFactory implements Provider {
  private final KaasModule module;

  private final Provider<RepositoryFactory.Config> configProvider;

  private ProvideRepositoryFactoryFactory(KaasModule module,
      Provider<RepositoryFactory.Config> configProvider) {
    this.module = module;
    this.configProvider = configProvider;
  }

  @Override
  public final Object get() {
    // Each call reruns RepositoryFactory.INSTANCE.init with the config just obtained before
    // returning that same INSTANCE.
    RepositoryFactory factory = module.provideRepositoryFactory(configProvider.get());
    Preconditions.checkNotNull(factory, "Cannot return null from a non-@Nullable @Provides method");
    return factory;
  }

  public static ProvideRepositoryFactoryFactory create(KaasModule module,
      Provider<RepositoryFactory.Config> configProvider) {
    return new ProvideRepositoryFactoryFactory(module, configProvider);
  }
}
