/*
 * Provider that asks the repository module for the ECU message repository, handing it the data
 * repository taken from a second provider; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuMessageRepositoryFactory implements Provider {
  private final RepositoryModule component;

  /**
   * Source of the data repository passed to the module; it is queried once per get, not once at
   * construction.
   */
  private final Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;

  private EcuMessageRepositoryFactory(RepositoryModule component,
      Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider) {
    this.component = component;
    this.ecuMessageDataRepositoryProvider = ecuMessageDataRepositoryProvider;
  }

  @Override
  public Object get() {
    // A null from provideEcuMessageRepository throws NullPointerException carrying this message.
    return Preconditions.checkNotNull(component.provideEcuMessageRepository(ecuMessageDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EcuMessageRepositoryFactory create(RepositoryModule component,
      Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider) {
    return new EcuMessageRepositoryFactory(component, ecuMessageDataRepositoryProvider);
  }
}
