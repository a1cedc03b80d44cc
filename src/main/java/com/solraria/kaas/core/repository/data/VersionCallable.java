/*
 * Wraps VirtualKeyDataStoreFactory in a Callable, so that a data store is created only when call
 * runs and not when this object is built. The selector picks which kind of store is created.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStoreFactory;

import java.util.concurrent.Callable;

public final class VersionCallable implements Callable {
    public final int selector;
    public final VirtualKeyDataStoreFactory dataStoreFactory;

    public VersionCallable(VirtualKeyDataStoreFactory dataStoreFactory, int selector) {
        this.selector = selector;
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public final Object call() {
        // Selectors 0, 2 and 3 create the local store. Selector 1 and any other value create the
        // remote one.
        switch (this.selector) {
            case 0:
                return this.dataStoreFactory.createLocalDataStore();
            case 1:
                return this.dataStoreFactory.createRemoteDataStore();
            case 2:
                return this.dataStoreFactory.createLocalDataStore();
            case 3:
                return this.dataStoreFactory.createLocalDataStore();
            default:
                return this.dataStoreFactory.createRemoteDataStore();
        }
    }
}
