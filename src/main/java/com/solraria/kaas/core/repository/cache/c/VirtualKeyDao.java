/*
 * Declares batch insert and update, delete-all and a blocking full read for EncodedCommand
 * entities.
 */
package com.solraria.kaas.core.repository.cache.c;

import com.solraria.kaas.core.repository.entity.EncodedCommand;

import java.util.List;

public interface VirtualKeyDao {

    void insert(EncodedCommand... encode);

    void update(EncodedCommand... encode);

    void deleteAll();

    List<EncodedCommand> getAll();
}
