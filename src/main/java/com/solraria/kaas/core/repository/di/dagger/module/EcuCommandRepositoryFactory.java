/*
 * Provides the EcuCommandRepository by first asking the given provider for an
 * EcuCommandDataRepository and then passing it through the module's provideEcuCommandRepository.
 * Nothing is cached here, so each get() repeats both steps; the component wraps this factory in
 * DoubleCheck to get one instance.
 */
package com.solraria.kaas.core.repository.di.dagger.module;

import com.solraria.kaas.core.repository.EcuCommandRepository;
import com.solraria.kaas.core.repository.data.EcuCommandDataRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class EcuCommandRepositoryFactory implements Provider {
    private final RepositoryModule repositoryModule;
    private final Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider;

    private EcuCommandRepositoryFactory(RepositoryModule repositoryModule,
            Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider) {
        this.repositoryModule = repositoryModule;
        this.ecuCommandDataRepositoryProvider = ecuCommandDataRepositoryProvider;
    }

    @Override
    public final Object get() {
        EcuCommandRepository ecuCommandRepository = repositoryModule.provideEcuCommandRepository(
                ecuCommandDataRepositoryProvider.get());
        // The module returns its argument, so this check fails with a NullPointerException only
        // when the data repository provider yields null.
        Preconditions.checkNotNull(ecuCommandRepository, "Cannot return null from a non-@Nullable @Provides method");
        return ecuCommandRepository;
    }

    public static EcuCommandRepositoryFactory create(RepositoryModule repositoryModule,
            Provider<EcuCommandDataRepository> ecuCommandDataRepositoryProvider) {
        return new EcuCommandRepositoryFactory(repositoryModule, ecuCommandDataRepositoryProvider);
    }
}
