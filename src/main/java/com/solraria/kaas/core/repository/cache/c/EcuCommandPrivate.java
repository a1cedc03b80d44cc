package com.solraria.kaas.core.repository.cache.c;

import io.reactivex.Flowable;

import java.util.List;

// DAO for the ECU commands kept in the local cache (table ecu_message)
public interface EcuCommandPrivate {
    void insertAll(com.solraria.kaas.core.repository.entity.EcuCommandPrivate... ecu_message);

    Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> getAll();

    public void deleteAll();

    public void delete(com.solraria.kaas.core.repository.entity.EcuCommandPrivate... ecu_message);

    /**
     * Re-emits the matching rows whenever ecu_message changes; an empty list means nothing is
     * cached for that device.
     */
    Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> getBySharedDeviceId(String p_sharedDeviceId);
}
