/*
 * Provider that hands out the certificate pinner held by a RepositoryModule, and is built only
 * through the static create method because the constructor is private.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import com.solraria.kaas.core.repository.CertificatePinner;

import java.util.Objects;

import javax.inject.Provider;

public final class CertificatePinnerFactory implements Provider {
    private final RepositoryModule module;

    private CertificatePinnerFactory(RepositoryModule module) {
        this.module = module;
    }

    public static CertificatePinnerFactory create(RepositoryModule module) {
        return new CertificatePinnerFactory(module);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The module is asked again on every get, so any caching of the pinner is up to the
        // module.
        CertificatePinner certificatePinner = this.module.getCertificatePinner();
        // A null pinner raises NullPointerException here, so get never returns null.
        Objects.requireNonNull(certificatePinner, "Cannot return null from a non-@Nullable @Provides method");
        return certificatePinner;
    }
}
