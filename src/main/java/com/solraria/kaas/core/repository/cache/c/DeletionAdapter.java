/*
 * Deletes cached ECU commands by primary key: Room runs this query once per entity passed, after
 * bind fills its single placeholder.
 */
package com.solraria.kaas.core.repository.cache.c;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class DeletionAdapter extends EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> {
    public DeletionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `ecu_message` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, com.solraria.kaas.core.repository.entity.EcuCommandPrivate value) {
        // Only the id is bound, so the entity's other fields play no part, and an id not in the
        // table deletes nothing.
        stmt.bindLong(1, value.getId());
    }
}
