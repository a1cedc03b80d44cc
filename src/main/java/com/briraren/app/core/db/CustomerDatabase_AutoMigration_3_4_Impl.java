/*
 * Moves the schema from startVersion to endVersion by adding a nullable country text column to
 * vehicle_data. Rows already stored read NULL for it until written.
 */
package com.briraren.app.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CustomerDatabase_AutoMigration_3_4_Impl extends Migration {
  public CustomerDatabase_AutoMigration_3_4_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("ALTER TABLE `vehicle_data` ADD COLUMN `country` TEXT DEFAULT NULL");
  }
}
