/*
 * Supplies the SQL that clears every row of ecu_message, as a shared Room statement the DAO
 * compiles once and reuses.
 */
package com.solraria.kaas.core.repository.cache.c;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

final class DeleteAllStatement extends SharedSQLiteStatement {
    public DeleteAllStatement(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        final String _query = "DELETE FROM ecu_message";
        return _query;
    }
}
