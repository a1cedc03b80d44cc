/*
 * Provider that calls KaasModule.provideCertificatePinner on every get() with no caching, and
 * throws NullPointerException with the shown message when the module returns null.
 */
package com.solraria.kaas.library.internal.di.module;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificatePinnerFactory implements Provider {
  private final KaasModule module;

  private CertificatePinnerFactory(KaasModule module) {
    this.module = module;
  }

  @Override
  public final Object get() {
    return Preconditions.checkNotNull(
        module.provideCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CertificatePinnerFactory create(KaasModule module) {
    return new CertificatePinnerFactory(module);
  }
}
