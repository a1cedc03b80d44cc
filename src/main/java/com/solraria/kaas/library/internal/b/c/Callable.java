/*
 * Supplies ClientDeviceRepository by giving the module's provideClientDeviceRepository the
 * RepositoryFactory read from the provider, with instances made through the static sync method.
 * get returns the module's result unchanged unless it is null.
 */
package com.solraria.kaas.library.internal.b.c;

import com.solraria.kaas.core.repository.ClientDeviceRepository;
import com.solraria.kaas.core.repository.RepositoryFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class Callable implements Factory<ClientDeviceRepository> {
    private final com.solraria.kaas.library.internal.di.module.KaasModule async;

    private final Provider<RepositoryFactory> rx;

    private Callable(com.solraria.kaas.library.internal.di.module.KaasModule module, Provider<RepositoryFactory> repositoryFactory) {
        this.async = module;
        this.rx = repositoryFactory;
    }

    public static Callable sync(com.solraria.kaas.library.internal.di.module.KaasModule module,
            Provider<RepositoryFactory> repositoryFactory) {
        return new Callable(module, repositoryFactory);
    }

    @Override
    public ClientDeviceRepository get() {
        // Each call asks the provider afresh and hands its result to async.provideClientDeviceRepository; nothing is cached
        // in this class.
        ClientDeviceRepository repository = async.provideClientDeviceRepository(rx.get());
        // A null repository from the module throws NullPointerException here, so callers of get
        // never receive null.
        Preconditions.checkNotNull(repository);
        return repository;
    }
}
