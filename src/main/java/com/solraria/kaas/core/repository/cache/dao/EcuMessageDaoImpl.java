package com.solraria.kaas.core.repository.cache.dao;

import androidx.room.RoomDatabase;

/** The ecu_message DAO of the repository database. */
public final class EcuMessageDaoImpl extends EcuMessageDao {
    private final RoomDatabase __db;

    public EcuMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
