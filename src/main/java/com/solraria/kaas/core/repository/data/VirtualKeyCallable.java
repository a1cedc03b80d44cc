/*
 * Wraps EcuMessageDataStoreFactory in a Callable that creates a remote data store when call runs.
 * Both branches of the switch do the same thing, so every selector value yields the remote store.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.EcuMessageDataStoreFactory;

import java.util.concurrent.Callable;

public final class VirtualKeyCallable implements Callable {
    public final int selector;
    public final EcuMessageDataStoreFactory dataStoreFactory;

    public VirtualKeyCallable(EcuMessageDataStoreFactory dataStoreFactory, int selector) {
        this.selector = selector;
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public final Object call() {
        switch (this.selector) {
            case 0:
                return this.dataStoreFactory.createRemoteDataStore();
            default:
                return this.dataStoreFactory.createRemoteDataStore();
        }
    }
}
