/*
 * Holds one injected VirtualKeyCache and RestApi and builds data sources over them.
 * getVirtualKeyRepository gives an API-plus-cache repository, and getLocalVirtualKeyRepository
 * gives a cache-only one. Each call returns a new instance that shares the same cache. The
 * provider is also Parcelable and writes both dependencies as nested parcelables.
 */
package com.solraria.kaas.core.repository.data.source;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.cache.VirtualKeyCache;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class VirtualKeyRepositoryProvider implements Parcelable {

	private final VirtualKeyCache virtualKeyCache;

	private final RestApi restApi;

	@Inject
	public VirtualKeyRepositoryProvider(@NonNull VirtualKeyCache virtualKeyCache,
										@NonNull RestApi restApi) {

		this.virtualKeyCache = virtualKeyCache;
		this.restApi = restApi;
	}

	public VirtualKeyDataSource getVirtualKeyRepository() {

		return new VirtualKeyRepositoryImpl(restApi, virtualKeyCache);
	}

	public VirtualKeyDataSource getLocalVirtualKeyRepository() {

		return new LocalVirtualKeyRepository(virtualKeyCache);
	}

	@Override
	public int describeContents() {

		return 0;
	}

	@Override
	public void writeToParcel(Parcel parcel, int i) {

		parcel.writeParcelable(virtualKeyCache, i);
		parcel.writeParcelable(restApi, i);
	}

	/**
	 * Reads must follow writeToParcel's order: cache first, then the API. Each type's own class
	 * loader resolves its nested parcelable.
	 */
	public VirtualKeyRepositoryProvider(Parcel in) {

		virtualKeyCache = in.readParcelable(VirtualKeyCache.class.getClassLoader());
		restApi = in.readParcelable(RestApi.class.getClassLoader());
	}

	public static final Creator<VirtualKeyRepositoryProvider> CREATOR = new Creator<VirtualKeyRepositoryProvider>() {
		@Override
		public VirtualKeyRepositoryProvider createFromParcel(Parcel in) {

			return new VirtualKeyRepositoryProvider(in);
		}

		@Override
		public VirtualKeyRepositoryProvider[] newArray(int size) {

			return new VirtualKeyRepositoryProvider[size];
		}
	};
}
