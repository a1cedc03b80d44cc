/*
 * Implements the virtual key store on top of the VirtualKeyDao taken from the repository database
 * at construction. Queries are wrapped in Singles so the DAO lookup runs at subscription, and a
 * missing single key surfaces as a VirtualKeyNotFoundException error. save and saveAll go through
 * an upsert that updates an existing row or inserts a new one, carrying over a stored ECU message
 * version when the incoming one is negative. insertAll, clear, observeAll and replace forward to
 * the DAO unchanged.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.solraria.kaas.core.repository.RepositoryDatabaseInstance;
import com.solraria.kaas.core.repository.cache.dao.VirtualKeyDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.exception.VirtualKeyNotFoundException;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.single.SingleFromCallable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public final class VirtualKeyCacheImpl implements VirtualKeyCache {
    /**
     * Unparceling reads nothing from the Parcel and returns a new instance bound to the database
     * from RepositoryDatabaseInstance.
     */
    public static final Parcelable.Creator<VirtualKeyCacheImpl> CREATOR = new Parcelable.Creator() {
        public VirtualKeyCacheImpl createFromParcel(Parcel in) {
            return new VirtualKeyCacheImpl();
        }


        public VirtualKeyCacheImpl[] newArray(int size) {
            return new VirtualKeyCacheImpl[size];
        }
    };
    private final VirtualKeyDao cache;

    @Inject
    public VirtualKeyCacheImpl(RepositoryDatabase database) {
        cache = database.virtualKeyDao();
    }

    public VirtualKeyCacheImpl() {
        this(RepositoryDatabaseInstance.INSTANCE.getRepositoryDatabase());
    }

    @Override
    public Single<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> queryKeys(@NonNull String vin) {
        // The lookup is deferred until subscription and repeated for each subscriber.
        return new SingleFromCallable<>(() -> lookupKeys(vin));
    }

    private List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> lookupKeys(String vin) throws Exception {
        return cache.findAllById(vin);
    }

    @Override
    public Single<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> queryKey(@NonNull String vin, boolean anyPermission) {
        // anyPermission is passed as findById's second argument, the same slot that upsertKey
        // fills with the key's online flag.
        return new SingleFromCallable<>(() -> findKeyOrThrow(vin, anyPermission));
    }

    @Override
    public void save(com.solraria.kaas.core.repository.entity.VirtualKeyEntity key) {
        upsertKey(key);
    }

    @Override
    public void insertAll(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> virtualKeys) {
        cache.insert(virtualKeys.toArray(new com.solraria.kaas.core.repository.entity.VirtualKeyEntity[virtualKeys.size()]));
    }

    @Override
    public void clear() {
        cache.deleteAll();
    }

    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> observeAll() {
        return cache.observeAll();
    }

    @Override
    public void replace(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> ifKeys, List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> replacements) {
        cache.applyChanges(ifKeys, replacements);
    }

    @Override
    public void saveAll(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> keys) {
        // Each key is upserted on its own, so every element costs a lookup plus an update or
        // insert; the loop runs over an array copy of the list.
        for (com.solraria.kaas.core.repository.entity.VirtualKeyEntity key : keys.toArray(new com.solraria.kaas.core.repository.entity.VirtualKeyEntity[keys.size()])) {
            upsertKey(key);
        }
    }

    private void upsertKey(com.solraria.kaas.core.repository.entity.VirtualKeyEntity key) {
        // The lookup uses the id together with the key's online flag; when it finds nothing, the
        // key is inserted as given.
        com.solraria.kaas.core.repository.entity.VirtualKeyEntity oldKey = cache.findById(key.getId(), key.getFlagClientDevicePublicKeyOnline());
        if (oldKey != null) {
            // keep the stored ECU message version when the new key carries no valid one
            if (!(key.getEcuMessageVersion() >= 0) && oldKey.getEcuMessageVersion() >= 0) {
                key.setEcuMessageVersion(oldKey.getEcuMessageVersion());
            }
            cache.update(key);
            return;
        }
        cache.insert(key);
    }

    private com.solraria.kaas.core.repository.entity.VirtualKeyEntity findKeyOrThrow(String vin, boolean anyPermission) throws Exception {
        com.solraria.kaas.core.repository.entity.VirtualKeyEntity theKey = cache.findById(vin, anyPermission);
        if (theKey == null) {
            // Thrown inside the callable, so queryKey's subscribers receive it as an error signal
            // rather than as an exception at the call site.
            throw new VirtualKeyNotFoundException("No virtual key found");
        }
        return theKey;
    }

    // no op
    public int describeContents() {
        return 0;
    }

    // no op
    public void writeToParcel(Parcel dest, int flags) {
    }
}
