/*
 * Supplies ECU messages by fetching them from the rest api and reconciling them with the command
 * cache. Each fetch is zipped with the currently cached list. syncWithCache then deletes cached
 * messages whose id is absent from the fetched list, saves the fetched ones and passes the fetched
 * list on. observeEcuMessages continues with the cache's stream for that ECU. Observing all
 * messages and clearing throw.
 */
package com.solraria.kaas.core.repository.data.datasource;

import com.solraria.kaas.core.repository.cache.CommandCache;
import com.solraria.kaas.core.repository.net.RestApi;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.internal.operators.flowable.FlowableElementAtSingle;

import java.util.ArrayList;
import java.util.List;

import org.reactivestreams.Publisher;

/**
 * ECU message data source backed by the rest api and the command cache
 */
public final class NetEcuMessageDataSource implements EcuMessageDataSource {

    /**
     * Written during sync and read afterwards, so the per-ECU stream reflects what sync stored.
     */
    private final CommandCache commandCache;
    private final RestApi restApi;

    public NetEcuMessageDataSource(RestApi restApi, CommandCache commandCache) {
        this.restApi = restApi;
        this.commandCache = commandCache;
    }

    /**
     * Deletes cached entries whose id is missing from the loaded ones and stores the loaded ones
     */
    private List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> syncWithCache(List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> ecuCommands, List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> hasChangeEnableEcuCommandEntities) throws Exception {
        // Collects cached entries with no id match among loaded ones; e.g. cached ids 1,2,3 and
        // loaded 2,3 yield a deletion list of just 1, then 2 and 3 are saved. Every cached entry
        // scans the whole loaded list.
        List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> ecuCommandEntities = new ArrayList<>();
        for (com.solraria.kaas.core.repository.entity.EcuMessageEntity hasChangeEnableEcu : hasChangeEnableEcuCommandEntities) {
            boolean found = false;
            for (com.solraria.kaas.core.repository.entity.EcuMessageEntity ecuCommandEntity : ecuCommands) {
                if (ecuCommandEntity.getId() == hasChangeEnableEcu.getId()) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                ecuCommandEntities.add(hasChangeEnableEcu);
            }
        }

        // Delete is only called when something is stale.
        if (!ecuCommandEntities.isEmpty()) {
            commandCache.delete(ecuCommandEntities);
        }
        if (ecuCommands != null) {
            commandCache.save(ecuCommands);
        }

        return ecuCommands;
    }

    /**
     * Result comes from the cache for the ECU; the loaded list passed in is not read.
     */
    private Publisher loadCachedMessages(String ecuID, List<com.solraria.kaas.core.repository.entity.EcuMessageEntity> ecuCommands) throws Exception {
        return commandCache.getEcuMessages(ecuID);
    }

    /**
     * Callers must use getEcuMessages or observeEcuMessages instead; this always throws.
     */
    @Override
    public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeAllEcuMessages() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

    @Override
    public final Single<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> getEcuMessages(List<String> ecuIDList) {
        // Sync runs only after both the rest result and the converted cache list arrive; an error
        // from either fails the Single.
        return Single.zip(
                restApi.getEcuMessages(ecuIDList),
                new FlowableElementAtSingle<>(commandCache.getAllEcuMessages()), this::syncWithCache);
    }

    @Override
    public final Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeEcuMessages(String ecuID) {
        // Only this ECU's cached entries are compared, so stale deletion never touches other ECUs'
        // messages.
        return Single.zip(
                restApi.getEcuMessages(ecuID),
                new FlowableElementAtSingle<>(commandCache.getEcuMessages(ecuID)), this::syncWithCache).r().k(ecuCommands -> loadCachedMessages(ecuID, ecuCommands)).d(ReplayingShare.a);
    }

    /**
     * Always throws; no caching state is cleared here.
     */
    @Override
    public final void clear() {
        throw new UnsupportedOperationException("Operation is not available!!!");
    }

}
