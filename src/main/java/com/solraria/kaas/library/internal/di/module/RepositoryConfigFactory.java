/*
 * Builds the repository configuration by handing a CertificatePinner to
 * KaasModule.provideRepositoryConfig, taking the pinner from its provider on each call.
 */
package com.solraria.kaas.library.internal.di.module;

import com.solraria.kaas.core.repository.CertificatePinner;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RepositoryConfigFactory implements Provider {
  private final KaasModule module;

  private final Provider<CertificatePinner> certificatePinnerProvider;

  private RepositoryConfigFactory(
      KaasModule module, Provider<CertificatePinner> certificatePinnerProvider) {
    this.module = module;
    this.certificatePinnerProvider = certificatePinnerProvider;
  }

  @Override
  public final Object get() {
    // The provider is read inside get(), so a pinner is requested only when a config is. A null
    // config throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRepositoryConfig(certificatePinnerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static RepositoryConfigFactory create(
      KaasModule module, Provider<CertificatePinner> certificatePinnerProvider) {
    return new RepositoryConfigFactory(module, certificatePinnerProvider);
  }
}
