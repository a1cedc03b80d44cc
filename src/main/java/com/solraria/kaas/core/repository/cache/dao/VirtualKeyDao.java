package com.solraria.kaas.core.repository.cache.dao;

import com.solraria.kaas.core.repository.entity.VirtualKeyEntity;

import io.reactivex.Flowable;

import java.util.List;

/** Room access to the virtual_key table. */
public abstract class VirtualKeyDao {
    public abstract void insert(VirtualKeyEntity... virtualKeys);

    public abstract void delete(VirtualKeyEntity... virtualKeys);

    public abstract void update(VirtualKeyEntity... virtualKeys);

    public abstract Flowable<List<VirtualKeyEntity>> observeAll();

    public abstract void deleteAll();

    public abstract List<VirtualKeyEntity> findAllById(String id);

    public abstract VirtualKeyEntity findById(String id, boolean clientDevicePublicKeyOnline);

    /** Replaces the first keys by the second ones (the implementation runs it in one transaction). */
    public void applyChanges(List<VirtualKeyEntity> removed, List<VirtualKeyEntity> added) {
        if (removed != null) {
            delete(removed.toArray(new VirtualKeyEntity[0]));
        }
        if (added != null) {
            insert(added.toArray(new VirtualKeyEntity[0]));
        }
    }
}
