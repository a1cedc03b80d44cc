/*
 * Provider that returns the certificate pinner from the repository module's getCertificatePinner,
 * asking the module again on every get; instances come only from create.
 */
package com.solraria.kaas.core.repository.di.app.factories;

import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CertificatePinnerFactory implements Provider {
  private final RepositoryModule component;

  private CertificatePinnerFactory(RepositoryModule component) {
    this.component = component;
  }

  @Override
  public Object get() {
    // A null from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(component.getCertificatePinner(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static CertificatePinnerFactory create(RepositoryModule component) {
    return new CertificatePinnerFactory(component);
  }
}
