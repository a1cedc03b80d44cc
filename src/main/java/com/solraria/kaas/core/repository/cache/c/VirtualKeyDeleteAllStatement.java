/*
 * Supplies the shared statement that empties the virtual_key table; deleteAll acquires and
 * releases it around each call so it can be reused.
 */
package com.solraria.kaas.core.repository.cache.c;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
final class VirtualKeyDeleteAllStatement extends SharedSQLiteStatement {
    public VirtualKeyDeleteAllStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM virtual_key";
    }
}
