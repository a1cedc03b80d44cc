/*
 * Implements EcuMessageCache on the ecu_message DAO, which is taken once from the injected
 * RepositoryDatabase. Reads are deferred into a Flowable, while saves and clears run directly on
 * the calling thread.
 */
package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.cache.dao.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.database.RepositoryDatabase;
import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import io.reactivex.Flowable;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

/** EcuMessageCache on the ecu_message table of the repository database. */
@Singleton
public final class EcuMessageCacheImpl implements EcuMessageCache {
    private final EcuMessageDao dao;

    @Inject
    public EcuMessageCacheImpl(RepositoryDatabase database) {
        dao = database.ecuMessageDao();
    }

    @Override
    public Flowable<List<EcuMessageEntity>> getAll() {
        // fromCallable runs the query anew on each subscription, on the subscribing thread, then
        // emits one list and completes.
        return Flowable.fromCallable(dao::getAll);
    }

    @Override
    public void saveAll(List<EcuMessageEntity> messages) {
        // EcuMessageDaoImpl inserts with INSERT OR REPLACE, so a saved message whose key already
        // exists overwrites the stored row.
        dao.insert(messages.toArray(new EcuMessageEntity[0]));
    }

    @Override
    public void clear() {
        dao.deleteAll();
    }
}
