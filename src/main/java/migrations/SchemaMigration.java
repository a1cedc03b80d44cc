/*
 * Wraps a version number as a schema migration whose upgrade leaves the database unchanged,
 * whatever the stored version.
 */
package migrations;

import android.database.sqlite.SQLiteDatabase;

import com.google.android.datatransport.runtime.scheduling.persistence.SchemaManager;

public final class SchemaMigration implements SchemaManager.Migration {
    public final int version;

    public SchemaMigration(int i) {
        this.version = i;
    }

    @Override
    public void upgrade(SQLiteDatabase db) {
    }
}
