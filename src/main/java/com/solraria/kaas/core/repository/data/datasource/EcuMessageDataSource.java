package com.solraria.kaas.core.repository.data.datasource;

import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * ECU message data source
 */
public interface EcuMessageDataSource {

    /**
     * Ecu id
     *
     * @return rx.Flowable with ECU messages by id
     */
    Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeEcuMessages(String ecuID);

    /**
     * Implementations may reject this call. The net-backed source throws
     * UnsupportedOperationException.
     */
    void clear();

    /**
     * Ecu id list
     *
     * @return rx.Single with ECU messages by ids
     */
    Single<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> getEcuMessages(List<String> ecuIDList);

    /**
     * Observe all ECU messages
     *
     * @return rx.Flowable with ECU messages
     */
    Flowable<List<com.solraria.kaas.core.repository.entity.EcuMessageEntity>> observeAllEcuMessages();

}
