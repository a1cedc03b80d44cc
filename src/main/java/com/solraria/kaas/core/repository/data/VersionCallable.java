package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datasource.VirtualKeyDataStoreFactory;

import java.util.concurrent.Callable;

/**
 * Selectors 0, 2 and 3 return the local store. Selector 1 and every other value, including 4 from
 * refreshVirtualKeys, return the remote store.
 */
public final class VersionCallable implements Callable {
    public final int selector;
    public final VirtualKeyDataStoreFactory dataStoreFactory;

    public VersionCallable(VirtualKeyDataStoreFactory dataStoreFactory, int i) {
        this.selector = i;
        this.dataStoreFactory = dataStoreFactory;
    }

    @Override
    public final Object call() {
        int i = this.selector;
        VirtualKeyDataStoreFactory dataStoreFactory = this.dataStoreFactory;
        switch (i) {
            case 0:
                return dataStoreFactory.createLocalDataStore();
            case 1:
                return dataStoreFactory.createRemoteDataStore();
            case 2:
                return dataStoreFactory.createLocalDataStore();
            case 3:
                return dataStoreFactory.createLocalDataStore();
            default:
                return dataStoreFactory.createRemoteDataStore();
        }
    }
}
