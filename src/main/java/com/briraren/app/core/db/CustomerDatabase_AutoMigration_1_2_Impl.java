/*
 * Moves the schema from startVersion to endVersion by adding a nullable parking text column to
 * vehicle_data. Existing rows get NULL in it, and no other table changes.
 */
package com.briraren.app.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CustomerDatabase_AutoMigration_1_2_Impl extends Migration {
  public CustomerDatabase_AutoMigration_1_2_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `vehicle_data` ADD COLUMN `parking` TEXT DEFAULT NULL");
  }
}
