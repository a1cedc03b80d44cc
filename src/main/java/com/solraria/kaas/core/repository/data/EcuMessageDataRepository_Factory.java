/*
 * Supplies EcuMessageDataRepository instances through the javax.inject Provider contract. It holds
 * two providers, one for the data store factory and one for the entity mapper. Each get call asks
 * both of them and builds a new repository from the pair; no instance is kept between calls.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.EcuMessageDataStoreFactory;
import com.solraria.kaas.core.repository.entity.mapper.EcuMessageEntityMapper;

import javax.inject.Provider;

public final class EcuMessageDataRepository_Factory implements Provider {
    private final Provider<EcuMessageDataStoreFactory> dataStoreFactoryProvider;
    private final Provider<EcuMessageEntityMapper> entityDataMapperProvider;

    private EcuMessageDataRepository_Factory(Provider<EcuMessageDataStoreFactory> provider, Provider<EcuMessageEntityMapper> provider2) {
        this.dataStoreFactoryProvider = provider;
        this.entityDataMapperProvider = provider2;
    }

    public static EcuMessageDataRepository_Factory create(Provider<EcuMessageDataStoreFactory> provider, Provider<EcuMessageEntityMapper> provider2) {
        return new EcuMessageDataRepository_Factory(provider, provider2);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // The arguments must follow the repository constructor's order: data store factory first,
        // mapper second.
        return new EcuMessageDataRepository(this.dataStoreFactoryProvider.get(), this.entityDataMapperProvider.get());
    }
}
