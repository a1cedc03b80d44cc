/*
 * Declares the virtual-key storage operations that a concrete Room DAO must supply, and builds
 * replace from two of them: delete first, then insert.
 */
package com.solraria.kaas.core.repository.cache.c;

import com.solraria.kaas.core.repository.entity.VirtualKey;

import io.reactivex.Flowable;

import java.util.List;

public abstract class VirtualKeyBaseDao {

    public abstract void delete(VirtualKey... vk);

    /**
     * Null lists are skipped, so replace(null, list) only inserts, while an empty list still
     * reaches delete or insert as a zero-length array. Deletion runs first, so a key present in
     * both lists ends up stored.
     */
    public void replace(List<VirtualKey> vkToDelete, List<VirtualKey> vkToInsert) {
        if (vkToDelete != null){
            delete(vkToDelete.toArray(new VirtualKey[vkToDelete.size()]));
        }
        if (vkToInsert != null) {
            insert(vkToInsert.toArray(new VirtualKey[vkToInsert.size()]));
        }

    }

    public abstract void insert(VirtualKey... vks);

    public abstract void update(VirtualKey... vks);

    public abstract void deleteAll();

    public abstract VirtualKey getByIdAndFlag(String id, boolean flag);

    public abstract List<VirtualKey> getAllById(String id);

    public abstract Flowable<List<VirtualKey>> getAll();

}
