/*
 * Adapts the library's KaasSessionFactory through KaasModule. Each get() takes one from the
 * injected provider and returns what provideSessionFactory makes of it, with nothing cached
 * between calls.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class KaasSessionFactoryFactory implements Provider {
  private final KaasModule module;

  private final Provider<com.solraria.kaas.library.KaasSessionFactory> kaasSessionFactoryProvider;

  private KaasSessionFactoryFactory(
      KaasModule module,
      Provider<com.solraria.kaas.library.KaasSessionFactory> kaasSessionFactoryProvider) {
    this.module = module;
    this.kaasSessionFactoryProvider = kaasSessionFactoryProvider;
  }

  @Override
  public final Object get() {
    // A null result from provideSessionFactory raises NullPointerException here rather than
    // reaching the injection site.
    return Preconditions.checkNotNull(
        module.provideSessionFactory(kaasSessionFactoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static KaasSessionFactoryFactory create(
      KaasModule module,
      Provider<com.solraria.kaas.library.KaasSessionFactory> kaasSessionFactoryProvider) {
    return new KaasSessionFactoryFactory(module, kaasSessionFactoryProvider);
  }
}
