package com.solraria.kaas.core.repository.cache.dao;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import java.util.List;

/** Storage operations on the ecu_message table; EcuMessageDaoImpl runs them on Room. */
public abstract class EcuMessageDao {

    public abstract List<EcuMessageEntity> getAll();

    public abstract void insert(EcuMessageEntity... messages);

    public abstract void deleteAll();
}
