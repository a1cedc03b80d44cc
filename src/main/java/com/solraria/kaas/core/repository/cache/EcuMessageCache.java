package com.solraria.kaas.core.repository.cache;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import io.reactivex.Flowable;

import java.util.List;

/** Local copy of the ECU messages last received from the server. */
public interface EcuMessageCache {

    Flowable<List<EcuMessageEntity>> getAll();

    void saveAll(List<EcuMessageEntity> messages);

    void clear();
}
