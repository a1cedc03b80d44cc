/*
 * Writes cache entities into ecu_message: Room runs the insert for each entity after bind fills
 * the four placeholders from its getters.
 */
package com.solraria.kaas.core.repository.cache.c;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

final class InsertionAdapter extends EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> {
    public InsertionAdapter(RoomDatabase __db) {
        super(__db);
    }

    @Override
    public String createQuery() {
        // With OR REPLACE, inserting an id that already exists overwrites that row instead of
        // failing; inserting id 5 twice leaves one row holding the second values.
        return "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt,
                     com.solraria.kaas.core.repository.entity.EcuCommandPrivate value) {
        stmt.bindLong(1, value.getId());
        // bindString takes no null, so a null string field is stored as SQL NULL through bindNull
        // instead.
        if (value.getSharedDeviceId() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getSharedDeviceId());
        }
        stmt.bindLong(3, value.getSerialNumber());
        if (value.getEncodedMessage() == null) {
            stmt.bindNull(4);
        } else {
            stmt.bindString(4, value.getEncodedMessage());
        }
    }
}
