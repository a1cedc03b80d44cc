/*
 * Hands out a store that asks the server for a clock synchronisation message through RestApi, with
 * nothing cached. The Parcelable support writes no state; a rebuilt factory takes its RestApi from
 * RepositoryFactory.INSTANCE.
 */
package com.solraria.kaas.core.repository.data.datastore;

import android.os.Parcel;
import android.os.Parcelable;

import com.solraria.kaas.core.repository.RepositoryFactory;
import com.solraria.kaas.core.repository.RtcSyncPrivate;
import com.solraria.kaas.core.repository.net.RestApi;
import com.solraria.kaas.core.repository.net.request.RtcSyncJsonRequest;

import io.reactivex.Single;

import javax.inject.Inject;
import javax.inject.Singleton;

/** Gives the store that asks the server for a real-time-clock synchronisation. */
@Singleton
public class RtcSyncDataStoreFactory implements Parcelable {
    private final RestApi restApi;

    @Inject
    public RtcSyncDataStoreFactory(RestApi restApi) {
        this.restApi = restApi;
    }

    public RtcSyncDataStore createDataStore() {
        // Each call returns a new method reference bound to the same RestApi, so every fetch is a
        // fresh server request.
        return restApi::getRtcSync;
    }

    public interface RtcSyncDataStore {
        Single<RtcSyncPrivate> fetchRtcSync(RtcSyncJsonRequest request);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Parcelable.Creator<RtcSyncDataStoreFactory> CREATOR = new Parcelable.Creator<RtcSyncDataStoreFactory>() {
        @Override
        public RtcSyncDataStoreFactory createFromParcel(Parcel source) {
            return new RtcSyncDataStoreFactory(RepositoryFactory.INSTANCE.getRestApi());
        }

        @Override
        public RtcSyncDataStoreFactory[] newArray(int size) {
            return new RtcSyncDataStoreFactory[size];
        }
    };
}
