package com.solraria.kaas.core.repository.cache.dao;

/** Room access to the ecu_message table. */
public abstract class EcuMessageDao {
}
