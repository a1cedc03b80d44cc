/*
 * Singleton source factory holding one EcuMessageStore and one RestApi, either injected or
 * restored from a Parcel. Each call to localMessages or remoteMessages builds a new source over
 * those shared objects: the local one reads only the store, and the remote one is given both the
 * API and the store. The Parcelable part writes the store first and then the API, and the Parcel
 * constructor reads them back in that same order; changing one order without the other would put
 * the wrong value in each field.
 */
package com.solraria.kaas.core.repository.data.a;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.cache.EcuMessageStore;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuMessageSourceFactory implements Parcelable {
    private final EcuMessageStore cache;
    private final RestApi api;

    @Inject
    public EcuMessageSourceFactory(@NonNull EcuMessageStore cache, @NonNull RestApi api) {
        this.cache = cache;
        this.api = api;
    }

    public EcuMessageSource localMessages() {
        return new LocalEcuMessageSource(cache);
    }

    public final EcuMessageSource remoteMessages() {
        // The arguments are passed as api then cache, the reverse of this class's injected
        // constructor.
        return new RemoteSyncRepository(this.api, this.cache);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.cache, flags);
        dest.writeParcelable(this.api, flags);
    }

    public EcuMessageSourceFactory(Parcel in) {
        this.cache = in.readParcelable(EcuMessageStore.class.getClassLoader());
        this.api = in.readParcelable(RestApi.class.getClassLoader());
    }

    public static final Parcelable.Creator<EcuMessageSourceFactory> CREATOR = new Parcelable.Creator<EcuMessageSourceFactory>() {
        @Override
        public EcuMessageSourceFactory createFromParcel(Parcel source) {
            return new EcuMessageSourceFactory(source);
        }

        @Override
        public EcuMessageSourceFactory[] newArray(int size) {
            return new EcuMessageSourceFactory[size];
        }
    };
}
