/*
 * Room database declaring three DAO accessors, with the concrete subclass supplied by Room, and
 * two schema migrations. The migrations take version 7 to 8 and version 8 to 9, so a database at
 * version 7 runs them in that order.
 */
package com.solraria.kaas.core.repository.cache.database;

import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.solraria.kaas.core.repository.cache.dao.EcuCommandDao;
import com.solraria.kaas.core.repository.cache.dao.EcuMessageDao;
import com.solraria.kaas.core.repository.cache.dao.VirtualKeyDao;

public abstract class RepositoryDatabase extends RoomDatabase {

    public abstract EcuMessageDao ecuMessageDao();

    public abstract EcuCommandDao ecuCommandDao();

    public abstract VirtualKeyDao virtualKeyDao();

    // Rebuilds ecu_message through a temporary table, keeping its rows.
    public static final Migration MIGRATION_7_8 = new Migration(7, 8) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // Renaming first frees the name for the new table; only the four listed columns are
            // copied, and any other column of the old table is lost when it is dropped. A row with
            // a null id or serial_number would break the new NOT NULL constraints and fail the
            // migration.
            database.execSQL("ALTER TABLE ecu_message RENAME TO temp_ecu_message");
            database.execSQL("CREATE TABLE ecu_message(id INTEGER PRIMARY KEY NOT NULL, shared_device_id TEXT, serial_number INTEGER NOT NULL, encoded_message TEXT)");
            database.execSQL("INSERT INTO ecu_message(id, shared_device_id, serial_number, encoded_message) SELECT id, shared_device_id, serial_number, encoded_message FROM temp_ecu_message");
            database.execSQL("DROP TABLE temp_ecu_message");
        }
    };

    // Adds the key's validity interval columns.
    public static final Migration MIGRATION_8_9 = new Migration(8, 9) {
        @Override
        public void migrate(SupportSQLiteDatabase database) {
            // No default is given, so rows that already exist get NULL in both new columns.
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_start_date INTEGER");
            database.execSQL("ALTER TABLE virtual_key ADD COLUMN interval_end_date INTEGER");
        }
    };

}
