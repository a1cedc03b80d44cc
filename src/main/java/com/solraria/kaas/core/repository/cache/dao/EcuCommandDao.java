package com.solraria.kaas.core.repository.cache.dao;

import io.reactivex.Flowable;

import java.util.List;

/**
 * Subclasses supply the storage operations; insertAndUpdate is the only concrete method and builds
 * on insert and update.
 */
public abstract class EcuCommandDao {

    /**
     * Observe stored ECU commands
     *
     * @return List of ECU commands
     */
    public abstract Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandEntity>> observeCommands();

    /**
     * Get ECU commands by id
     *
     * @return List of ECU commands
     */
    public abstract List<com.solraria.kaas.core.repository.entity.EcuCommandEntity> getCommands(String id);

    /**
     * Get ECU command by id
     *
     * @return ECU command
     */
    public abstract com.solraria.kaas.core.repository.entity.EcuCommandEntity getCommand(String id, boolean isHasFeature);

    /**
     * Insert ECU commands
     */
    public abstract void insert(com.solraria.kaas.core.repository.entity.EcuCommandEntity... ecuCommandEntities);

    public abstract void save(com.solraria.kaas.core.repository.entity.EcuCommandEntity... ecuCommandEntities);

    /**
     * Update ECU commands
     */
    public abstract void update(com.solraria.kaas.core.repository.entity.EcuCommandEntity... ecuCommandEntities);

    public abstract void clear();

    /**
     * Insert the first list of ECU commands and update the second one
     *
     * @param ecuCommandEntities ECU commands to insert
     * @param ecuCommandEntitiesUpdate ECU commands to update
     */
    public void insertAndUpdate(final List<com.solraria.kaas.core.repository.entity.EcuCommandEntity> ecuCommandEntities, final List<com.solraria.kaas.core.repository.entity.EcuCommandEntity> ecuCommandEntitiesUpdate) {
        // A null list skips only the insert, and the update list is still applied. An empty list
        // still reaches insert as a zero-length array.
        if (ecuCommandEntities != null) {
            // The array is sized to the list so that toArray fills it directly for the varargs
            // call.
            insert(ecuCommandEntities.toArray(new com.solraria.kaas.core.repository.entity.EcuCommandEntity[ecuCommandEntities.size()]));
        }
        // This runs after the insert, so an entity in both lists is inserted first and then
        // updated.
        if (ecuCommandEntitiesUpdate != null) {
            update(ecuCommandEntitiesUpdate.toArray(new com.solraria.kaas.core.repository.entity.EcuCommandEntity[ecuCommandEntitiesUpdate.size()]));
        }
    }
}
