/*
 * Provider that asks KaasModule for a push controller each time get() runs, without caching, and
 * throws NullPointerException when the module returns null.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PushControllerFactory implements Provider {
  private final KaasModule module;

  private PushControllerFactory(KaasModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.providePushController(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static PushControllerFactory create(KaasModule module) {
    return new PushControllerFactory(module);
  }
}
