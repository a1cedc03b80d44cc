package com.solraria.kaas.core.repository.cache.dao;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import java.util.List;

/** Storage operations on the ecu_command table; EcuCommandDaoImpl runs them on Room. */
public interface EcuCommandDao {

    void insert(EcuCommandEntity... commands);

    void delete(EcuCommandEntity... commands);

    List<EcuCommandEntity> getAll();

    void deleteAll();
}
