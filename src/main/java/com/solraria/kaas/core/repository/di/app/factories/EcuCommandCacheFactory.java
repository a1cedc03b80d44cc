/*
 * Provider that builds the value of the module's ecuCommandCache from a command cache supplied by
 * another provider; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.cache.CommandCache;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EcuCommandCacheFactory implements Provider {
  private final RepositoryModule component;

  private final Provider<CommandCache> commandCacheProvider;

  private EcuCommandCacheFactory(RepositoryModule component,
      Provider<CommandCache> commandCacheProvider) {
    this.component = component;
    this.commandCacheProvider = commandCacheProvider;
  }

  @Override
  public Object get() {
    // Each get first pulls a value from commandCacheProvider and then calls the module; a null
    // result throws NullPointerException with this message.
    return Preconditions.checkNotNull(component.ecuCommandCache(commandCacheProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static EcuCommandCacheFactory create(RepositoryModule component,
      Provider<CommandCache> commandCacheProvider) {
    return new EcuCommandCacheFactory(component, commandCacheProvider);
  }
}
