/*
 * Supplies a new RtcSyncDataRepository on every get call, each built from a fresh
 * RtcSyncDataStoreFactory taken from the held provider. The constructor is private, so instances
 * are made only through the static create method.
 */
package com.solraria.kaas.core.repository.data;

import com.solraria.kaas.core.repository.data.datastore.RtcSyncDataStoreFactory;

import javax.inject.Provider;

public final class RtcSyncDataRepositoryFactory implements Provider<RtcSyncDataRepository> {
    private final javax.inject.Provider<RtcSyncDataStoreFactory> versionProvider;

    private RtcSyncDataRepositoryFactory(javax.inject.Provider<RtcSyncDataStoreFactory> versionProvider) {
        this.versionProvider = versionProvider;
    }

    public static RtcSyncDataRepositoryFactory create(javax.inject.Provider<RtcSyncDataStoreFactory> versionProvider) {
        return new RtcSyncDataRepositoryFactory(versionProvider);
    }

    @Override
    public final RtcSyncDataRepository get() {
        RtcSyncDataStoreFactory rtcSyncVersion = versionProvider.get();
        return new RtcSyncDataRepository(rtcSyncVersion);
    }
}
