/*
 * Contract for an ECU command store: it reports whether commands exist, loads them as entities,
 * saves a list of EcuCommandPrivate values with a Boolean result, and clears the cache.
 */
package com.solraria.kaas.core.repository.data.a;

import io.reactivex.Single;

import java.util.List;

public interface EcuCommandRepository {
    Single<Boolean> hasCommands();

    Single<List<com.solraria.kaas.core.repository.entity.EcuCommandEntity>> loadEcuCommands();

    void clearCache();

    Single<Boolean> saveEcuCommands(List<com.solraria.kaas.core.EcuCommandPrivate> ecuCommands);
}
