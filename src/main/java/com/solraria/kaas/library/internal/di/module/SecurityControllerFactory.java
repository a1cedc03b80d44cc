/*
 * Creates the security controller from a SecurityFactory.Config. Each get() takes a config from
 * its provider and hands it to KaasModule.provideSecurityController, caching neither.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.security.SecurityFactory;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SecurityControllerFactory implements Provider {
  private final KaasModule module;

  private final Provider<SecurityFactory.Config> securityFactoryConfigProvider;

  private SecurityControllerFactory(
      KaasModule module, Provider<SecurityFactory.Config> securityFactoryConfigProvider) {
    this.module = module;
    this.securityFactoryConfigProvider = securityFactoryConfigProvider;
  }

  @Override
  public final Object get() {
    // The config is resolved only inside get(), so creating this factory through create() does no
    // work. A null controller throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideSecurityController(securityFactoryConfigProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static SecurityControllerFactory create(
      KaasModule module, Provider<SecurityFactory.Config> securityFactoryConfigProvider) {
    return new SecurityControllerFactory(module, securityFactoryConfigProvider);
  }
}
