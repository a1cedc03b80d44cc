/*
 * Provider that builds an EcuMessageRepository by handing the RepositoryModule a data repository
 * taken from a second provider. Both collaborators are fixed when create runs, and each get call
 * repeats the whole chain.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import com.solraria.kaas.core.repository.EcuMessageRepository;
import com.solraria.kaas.core.repository.data.EcuMessageDataRepository;

import java.util.Objects;

import javax.inject.Provider;

public final class EcuMessageRepositoryFactory implements Provider {
    private final Provider<EcuMessageDataRepository> ecuMessageDataRepositoryProvider;
    private final RepositoryModule module;

    private EcuMessageRepositoryFactory(RepositoryModule module, Provider<EcuMessageDataRepository> provider) {
        this.module = module;
        this.ecuMessageDataRepositoryProvider = provider;
    }

    public static EcuMessageRepositoryFactory create(RepositoryModule module, Provider<EcuMessageDataRepository> provider) {
        return new EcuMessageRepositoryFactory(module, provider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The data repository is fetched fresh from its provider on each call, so whether
        // instances are shared depends on how that provider is scoped.
        EcuMessageRepository repository = this.module.provideEcuMessageRepository(this.ecuMessageDataRepositoryProvider.get());
        // A null repository from the module is turned into a NullPointerException instead of being
        // passed on.
        Objects.requireNonNull(repository, "Cannot return null from a non-@Nullable @Provides method");
        return repository;
    }
}
