/*
 * Declares a Parcelable store for private ECU command entities, with reactive reads of all rows or
 * of the rows matching a key, plus bulk insert, bulk delete and clearing.
 */
package com.solraria.kaas.core.repository.cache;

import android.os.Parcelable;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Contract for the cache of private ECU commands.
 */
public interface CommandCache extends Parcelable {

    Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> observeByKey(String sharedDeviceId);

    void insertAll(List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> privateEcuCommands);

    void clear();

    Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> observeAll();

    void deleteAll(List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> privateEcuCommands);
}
