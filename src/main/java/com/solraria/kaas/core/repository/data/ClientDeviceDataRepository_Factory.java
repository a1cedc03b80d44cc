/*
 * Supplies ClientDeviceDataRepository instances through the javax.inject Provider contract. The
 * private constructor forces callers to go through create. Each get call builds a new repository
 * from whatever data store factory the stored provider returns at that moment.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.ClientDeviceDataStoreFactory;

import javax.inject.Provider;

public final class ClientDeviceDataRepository_Factory implements Provider {
    private final Provider<ClientDeviceDataStoreFactory> dataStoreFactoryProvider;

    private ClientDeviceDataRepository_Factory(Provider<ClientDeviceDataStoreFactory> provider) {
        this.dataStoreFactoryProvider = provider;
    }

    public static ClientDeviceDataRepository_Factory create(Provider<ClientDeviceDataStoreFactory> provider) {
        return new ClientDeviceDataRepository_Factory(provider);
    }

    @Override // javax.inject.Provider
    public final Object get() {
        return new ClientDeviceDataRepository(this.dataStoreFactoryProvider.get());
    }
}
