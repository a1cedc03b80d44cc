/*
 * Provider that feeds the virtual key data repository from a second provider into the module's
 * provideVirtualKeyRepository and returns the result; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import com.solraria.kaas.core.repository.data.VirtualKeyDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VirtualKeyRepositoryFactory implements Provider {
  private final RepositoryModule component;

  /**
   * Asked for a value on every get, not once at construction.
   */
  private final Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider;

  private VirtualKeyRepositoryFactory(RepositoryModule component,
      Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider) {
    this.component = component;
    this.virtualKeyDataRepositoryProvider = virtualKeyDataRepositoryProvider;
  }

  @Override
  public Object get() {
    // The provider is read first and the module called second; a null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(component.provideVirtualKeyRepository(virtualKeyDataRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static VirtualKeyRepositoryFactory create(RepositoryModule component,
      Provider<VirtualKeyDataRepository> virtualKeyDataRepositoryProvider) {
    return new VirtualKeyRepositoryFactory(component, virtualKeyDataRepositoryProvider);
  }
}
