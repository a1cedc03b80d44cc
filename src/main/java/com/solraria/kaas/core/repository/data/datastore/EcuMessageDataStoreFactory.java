/*
 * Offers two ways to reach ECU messages: a remote source that fetches from the server and saves
 * each received list into the cache before passing it on, and a store that reads or clears that
 * cache. Both use the same cache instance held by the factory, so the store sees what the remote
 * source saved. The Parcelable support writes no state; rebuilding makes a new cache over the
 * repository database and takes the RestApi from RepositoryFactory.INSTANCE.
 */
package com.solraria.kaas.core.repository.data.datastore;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.cache.EcuMessageCache;
import com.solraria.kaas.core.repository.cache.EcuMessageCacheImpl;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;
import com.solraria.kaas.core.repository.net.RestApi;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the remote ECU message source (which refreshes the cache) and the local cache. */
@Singleton
public class EcuMessageDataStoreFactory implements Parcelable {
    private final RestApi restApi;
    private final EcuMessageCache cache;

    @Inject
    public EcuMessageDataStoreFactory(RestApi restApi, EcuMessageCache cache) {
        this.restApi = restApi;
        this.cache = cache;
    }

    public EcuMessageSource createRemoteDataStore() {
        return new EcuMessageSource() {
            @Override
            public Flowable<List<EcuMessageEntity>> getEcuMessagesByDeviceId(String deviceId) {
                // The cache is written before the list is emitted, and a failed request writes
                // nothing; the Flowable emits once and completes.
                return restApi.getEcuMessages(deviceId).doOnSuccess(cache::saveAll).toFlowable();
            }

            @Override
            public Flowable<List<EcuMessageEntity>> getEcuMessages() {
                // Delegates with an empty device id list and turns the single answer into a
                // one-item stream.
                return getEcuMessagesByDeviceIds(new ArrayList<>()).toFlowable();
            }

            @Override
            public Single<List<EcuMessageEntity>> getEcuMessagesByDeviceIds(List<String> deviceIds) {
                return restApi.getEcuMessages(deviceIds).doOnSuccess(cache::saveAll);
            }
        };
    }

    public EcuMessageStore getStore() {
        return new EcuMessageStore();
    }

    public final class EcuMessageStore {

        public void clear() {
            // Clears the shared cache, so later reads through either object start empty until the
            // remote source saves again.
            cache.clear();
        }

        public Flowable<List<EcuMessageEntity>> fetchEcuMessages() {
            // Reads the cache only and never contacts the server.
            return cache.getAll();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<EcuMessageDataStoreFactory> CREATOR = new Parcelable.Creator<EcuMessageDataStoreFactory>() {
        @Override
        public EcuMessageDataStoreFactory createFromParcel(Parcel source) {
            return new EcuMessageDataStoreFactory(RepositoryFactory.INSTANCE.getRestApi(),
                    new EcuMessageCacheImpl(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase()));
        }

        @Override
        public EcuMessageDataStoreFactory[] newArray(int size) {
            return new EcuMessageDataStoreFactory[size];
        }
    };
}
