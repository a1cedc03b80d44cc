/*
 * Supplies the DELETE statement the DAO runs once for each entity in a batch, filling its two
 * placeholders from that entity.
 */
package com.solraria.kaas.core.repository.cache.c;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.entity.VirtualKey;

/**
 * Deletes the {@link VirtualKey} with the same id
 * and the same flag_client_device_public_key_online value
 */
@SuppressWarnings({"WeakerAccess", "ConstantConditions"})
final class VirtualKeyDeleteAdapter extends EntityDeletionOrUpdateAdapter<VirtualKey> {
    public VirtualKeyDeleteAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
        // A null id binds NULL, which matches no row, so such an entity deletes nothing.
        if (value.getId() == null) {
            stmt.bindNull(1);
        } else {
            stmt.bindString(1, value.getId());
        }

        // The flag is bound as 1 or 0, the encoding insert uses, so an entity removes only the row
        // stored with its own flag value.
        final int _tmp;
        _tmp = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
        stmt.bindLong(2, _tmp);
    }
}
