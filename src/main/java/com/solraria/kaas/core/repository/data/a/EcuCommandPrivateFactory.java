/*
 * Injectable singleton that holds the RestApi, EcuCommandCache and EcuCommandPrivateDataMapper
 * needed to build an EcuCommandRepository. create() returns a new MappedEcuCommandRepository over
 * these three shared dependencies on each call. The class is also Parcelable: the three
 * dependencies are written and read back in a fixed order, so each of them must itself be
 * Parcelable.
 */
package com.solraria.kaas.core.repository.data.a;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.mapper.EcuCommandPrivateDataMapper;
import com.solraria.kaas.core.repository.net.RestApi;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class EcuCommandPrivateFactory implements Parcelable {
    private final RestApi restApi;
    private final com.solraria.kaas.core.repository.cache.EcuCommandCache cache;
    private final EcuCommandPrivateDataMapper mapper;

    @Inject
    public EcuCommandPrivateFactory(@NonNull RestApi restApi,
                                    @NonNull com.solraria.kaas.core.repository.cache.EcuCommandCache cache,
                                    @NonNull EcuCommandPrivateDataMapper mapper) {
        this.restApi = restApi;
        this.cache = cache;
        this.mapper = mapper;
    }

    /**
     * Each call builds a fresh repository, but every repository shares the same RestApi, cache and
     * mapper instances.
     */
    public final EcuCommandRepository create() {
        EcuCommandRepository ecuVersionRepository = new MappedEcuCommandRepository(restApi, cache, mapper);
        return ecuVersionRepository;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The write order here, restApi then cache then mapper, must match the read order in the
        // Parcel constructor.
        parcel.writeParcelable(restApi, i);
        parcel.writeParcelable(this.cache, i);
        parcel.writeParcelable(this.mapper, i);
    }

    public static final Parcelable.Creator<EcuCommandPrivateFactory> CREATOR = new Parcelable.Creator<EcuCommandPrivateFactory>() {
        @Override
        public final EcuCommandPrivateFactory createFromParcel(Parcel parcel) {
            return new EcuCommandPrivateFactory(parcel);
        }

        @Override
        public final EcuCommandPrivateFactory[] newArray(int i) {
            return new EcuCommandPrivateFactory[i];
        }
    };

    /**
     * Reads the three values in the order writeToParcel wrote them, each with its own type's class
     * loader; if the two orders differed, a value would be cast to the wrong type.
     */
    public EcuCommandPrivateFactory(Parcel parcel) {
        this.restApi = (RestApi) parcel.readParcelable(RestApi.class.getClassLoader());
        this.cache = (com.solraria.kaas.core.repository.cache.EcuCommandCache) parcel.readParcelable(com.solraria.kaas.core.repository.cache.EcuCommandCache.class.getClassLoader());
        this.mapper = (EcuCommandPrivateDataMapper) parcel.readParcelable(EcuCommandPrivateDataMapper.class.getClassLoader());
    }
}
