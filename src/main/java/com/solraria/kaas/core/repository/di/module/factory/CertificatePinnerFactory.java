package com.solraria.kaas.core.repository.di.module.factory;

import com.solraria.kaas.core.repository.CertificatePinner;
import com.solraria.kaas.core.repository.di.dagger.module.RepositoryModule;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Implementation of {@link Factory} interface that provides {@link CertificatePinner}
 */
public final class CertificatePinnerFactory implements Factory<CertificatePinner> {
    /**
     * Injected repository module
     */
    private final RepositoryModule module;

    /**
     * Initialize factory instance
     *
     * @param module    {@link RepositoryModule} instance
     */
    private CertificatePinnerFactory(final RepositoryModule module) {
        this.module = module;
    }

    /**
     * Create instance of {@link CertificatePinner} factory
     *
     * @param module        {@link RepositoryModule} instance
     *
     * @return {@link CertificatePinnerFactory} instance
     */
    public static CertificatePinnerFactory create(final RepositoryModule module) {
            // The constructor is private, so this is the only way to build the factory.
            return new CertificatePinnerFactory(module);
    }

    /**
     * Provides {@link CertificatePinner} instance
     *
     * @return {@link CertificatePinner} instance
     */
    @Override
    public final CertificatePinner get() {
        // The module is asked again on every get, so this factory caches no pinner.
        CertificatePinner pinner = module.getCertificatePinner();
        Preconditions.checkNotNull(pinner);
        return pinner;
    }
}
