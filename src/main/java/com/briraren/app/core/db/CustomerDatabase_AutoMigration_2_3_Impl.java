/*
 * Moves the schema from startVersion to endVersion by creating the Feedback table. Its composite
 * primary key allows one row per bookingId and category pair. message is its only nullable column,
 * and IF NOT EXISTS skips an existing table.
 */
package com.briraren.app.core.db;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

final class CustomerDatabase_AutoMigration_2_3_Impl extends Migration {
  public CustomerDatabase_AutoMigration_2_3_Impl(int startVersion, int endVersion) {
    super(startVersion, endVersion);
  }

  @Override
  public void migrate(@NonNull final SupportSQLiteDatabase db) {
    db.execSQL("CREATE TABLE IF NOT EXISTS `Feedback` (`bookingId` TEXT NOT NULL, `vehicleId` TEXT NOT NULL, `category` TEXT NOT NULL, `value` INTEGER NOT NULL, `capturedAt` TEXT NOT NULL, `message` TEXT, `pictures` TEXT NOT NULL, PRIMARY KEY(`bookingId`, `category`))");
  }
}
