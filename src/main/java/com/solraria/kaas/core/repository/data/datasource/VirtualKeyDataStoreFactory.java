/*
 * Builds virtual key stores that share one cache and one RestApi, differing only in the remote
 * flag. It is also Parcelable but writes nothing into the parcel, so rebuilding it creates a fresh
 * VirtualKeyCacheImpl and takes the RestApi from RepositoryFactory.INSTANCE.
 */
package com.solraria.kaas.core.repository.data.datasource;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.cache.VirtualKeyCacheImpl;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the local (cache) or remote (server, then cache) virtual key store. */
@Singleton
public class VirtualKeyDataStoreFactory implements Parcelable {
    private final VirtualKeyCache cache;
    private final RestApi restApi;

    @Inject
    public VirtualKeyDataStoreFactory(VirtualKeyCache cache, RestApi restApi) {
        this.cache = cache;
        this.restApi = restApi;
    }

    public VirtualKeyDataStore createLocalDataStore() {
        // Local store: its reads use only the cache, though create and update still go to the
        // server.
        return new VirtualKeyDataStore(restApi, cache, false);
    }

    public VirtualKeyDataStore createRemoteDataStore() {
        return new VirtualKeyDataStore(restApi, cache, true);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<VirtualKeyDataStoreFactory> CREATOR = new Parcelable.Creator<VirtualKeyDataStoreFactory>() {
        @Override
        public VirtualKeyDataStoreFactory createFromParcel(Parcel source) {
            // Nothing is read from the parcel, so the rebuilt factory does not share the cache
            // instance of the factory that was written.
            return new VirtualKeyDataStoreFactory(new VirtualKeyCacheImpl(), RepositoryFactory.INSTANCE.getRestApi());
        }

        @Override
        public VirtualKeyDataStoreFactory[] newArray(int size) {
            return new VirtualKeyDataStoreFactory[size];
        }
    };
}
