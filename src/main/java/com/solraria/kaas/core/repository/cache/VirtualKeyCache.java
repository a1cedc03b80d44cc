/*
 * Declares a Parcelable store for virtual key entities looked up by a VIN string. Reads come as
 * one-shot Singles for a VIN or as a Flowable over all rows. Writes cover single and bulk saves, a
 * plain bulk insert, replacing one set of keys with another, and clearing.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import androidx.annotation.NonNull;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Contract for the cache of virtual keys.
 */
public interface VirtualKeyCache extends Parcelable {


    Single<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> queryKeys(@NonNull String vin);

    void save(com.solraria.kaas.core.repository.entity.VirtualKeyEntity key);

    void insertAll(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> virtualKeys);

    void clear();


    Flowable<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> observeAll();

    Single<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> queryKey(@NonNull String vin, boolean anyPermission);

    void replace(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> ifKeys, List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> replacements);

    void saveAll(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> keys);
}
