/*
 * Supplies EcuCommandDataRepository instances through the javax.inject Provider contract. The
 * constructor is private, so create is the only way in. Nothing is cached: get builds a new
 * repository on every call from the factory the provider yields then.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.EcuCommandDataStoreFactory;

import javax.inject.Provider;

public final class EcuCommandDataRepository_Factory implements Provider {
    private final Provider<EcuCommandDataStoreFactory> dataStoreFactoryProvider;

    private EcuCommandDataRepository_Factory(Provider<EcuCommandDataStoreFactory> provider) {
        this.dataStoreFactoryProvider = provider;
    }

    public static EcuCommandDataRepository_Factory create(Provider<EcuCommandDataStoreFactory> provider) {
        return new EcuCommandDataRepository_Factory(provider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new EcuCommandDataRepository(this.dataStoreFactoryProvider.get());
    }
}
