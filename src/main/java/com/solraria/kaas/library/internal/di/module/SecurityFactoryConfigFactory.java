/*
 * Provider that returns KaasModule.provideSecurityConfig() on every get() without caching, and
 * throws NullPointerException with the shown message when the module returns null.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityFactoryConfigFactory implements Provider {
  private final KaasModule module;

  private SecurityFactoryConfigFactory(KaasModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideSecurityConfig(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurityFactoryConfigFactory create(KaasModule module) {
    return new SecurityFactoryConfigFactory(module);
  }
}
