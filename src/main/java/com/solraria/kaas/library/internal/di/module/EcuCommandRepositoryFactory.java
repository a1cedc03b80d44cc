/*
 * Supplies the ECU command repository. Each get() pulls a fresh RepositoryFactory from its
 * provider and hands it to KaasModule, so any sharing depends on how that provider and the module
 * behave.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandRepositoryFactory implements Provider {
  private final KaasModule module;

  private final Provider<RepositoryFactory> repositoryFactoryProvider;

  private EcuCommandRepositoryFactory(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    this.module = module;
    this.repositoryFactoryProvider = repositoryFactoryProvider;
  }

  @Override
  public final Object get() {
    // A null from the module is rejected with NullPointerException instead of being injected.
    return Preconditions.checkNotNull(
        module.provideEcuCommandRepository(repositoryFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EcuCommandRepositoryFactory create(
      KaasModule module, Provider<RepositoryFactory> repositoryFactoryProvider) {
    return new EcuCommandRepositoryFactory(module, repositoryFactoryProvider);
  }
}
