/*
 * Moves the schema from startVersion to endVersion by adding a nullable isInsideStation column to
 * vehicle_data. The column is typed TEXT, not INTEGER, and existing rows start as NULL.
 */
package com.briraren.app.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CustomerDatabase_AutoMigration_4_5_Impl extends Migration {
  public CustomerDatabase_AutoMigration_4_5_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `vehicle_data` ADD COLUMN `isInsideStation` TEXT DEFAULT NULL");
  }
}
