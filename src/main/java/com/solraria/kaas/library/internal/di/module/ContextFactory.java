/*
 * Provider that returns whatever KaasModule.provideContext yields, asking again on each get() and
 * throwing NullPointerException if the module hands back null.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ContextFactory implements Provider {
  private final KaasModule module;

  private ContextFactory(KaasModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static ContextFactory create(KaasModule module) {
    return new ContextFactory(module);
  }
}
