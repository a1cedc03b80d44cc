/*
 * Room's implementation of CustomerDatabase: it builds the SQLite open helper, whose delegate
 * creates, drops and validates the vehicle_data and Feedback tables and forwards lifecycle events
 * to registered callbacks. The two DAO accessors create their instance lazily and cache it in a
 * volatile field, so every caller of the same database shares one DAO of each kind. The
 * invalidation tracker watches both tables, so observers of queries over either table are notified
 * of writes. clearAllTables empties both tables in one transaction and then reclaims file space,
 * so it must run off the main thread.
 */
package com.briraren.app.core.db

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomOpenHelper
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.dropFtsSyncTriggers
import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import java.util.Arrays

@Suppress("ClassName", "PropertyName", "DEPRECATION_ERROR", "DEPRECATION")
class CustomerDatabase_Impl : CustomerDatabase() {
  /**
   * Cached DAO created on the first call to getVehicleDataDao; volatile so the unlocked read there
   * sees an instance stored by another thread.
   */
  @Volatile
  @JvmField
  var _vehicleDataDao: VehicleDataDao_Impl? = null

  /**
   * Wraps the schema delegate in a RoomOpenHelper and hands it to the configured SQLite helper
   * factory; the delegate declares version 1, so a file at another version goes through Room's
   * migration path.
   */
  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // The first hash passed after the delegate must match the one stored in room_master_table; the
    // second is the legacy hash Room also accepts when opening an existing file.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(1) {
      public override fun createAllTables(_db: SupportSQLiteDatabase) {
        // vehicle_data stores every measurement column as TEXT and is keyed by the key column
        // alone, so a second row with the same key conflicts with the stored one.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `vehicle_data` (`vehicleId` TEXT NOT NULL, `captureDate` TEXT NOT NULL, `type` TEXT NOT NULL, `mileage` TEXT, `fuelLevel` TEXT, `stateOfCharge` TEXT, `location` TEXT, `doorLockFL` TEXT, `doorLockFR` TEXT, `doorLockRL` TEXT, `doorLockRR` TEXT, `doorCloseFL` TEXT, `doorCloseFR` TEXT, `doorCloseRL` TEXT, `doorCloseRR` TEXT, `engineRunning` TEXT, `connectedToCharger` TEXT, `vehicleSpeed` TEXT, `batteryLevel` TEXT, `command` TEXT, `code` TEXT, `provider_key_id` TEXT, `key` TEXT NOT NULL, PRIMARY KEY(`key`))")
        // Feedback has a composite primary key, so a booking holds at most one row per category;
        // pictures holds the JSON text that parsePictures reads back.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `Feedback` (`bookingId` TEXT NOT NULL, `vehicleId` TEXT NOT NULL, `category` TEXT NOT NULL, `value` INTEGER NOT NULL, `capturedAt` TEXT, `message` TEXT, `pictures` TEXT, PRIMARY KEY(`bookingId`, `category`))")
        // Room's master table records the schema identity hash, which is compared with the
        // expected hash whenever the file is opened later.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cd732645dc8e36ca5dd178f7888031db')")
      }

      // Runs on a destructive migration: both tables are dropped, then each registered callback is
      // told so it can react to the lost data.
      public override fun dropAllTables(_db: SupportSQLiteDatabase) {
        _db.execSQL("DROP TABLE IF EXISTS `vehicle_data`")
        _db.execSQL("DROP TABLE IF EXISTS `Feedback`")
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onDestructiveMigration(_db)
          }
        }
      }

      // Called only for a newly created file, after createAllTables; it just forwards to the
      // callbacks.
      public override fun onCreate(_db: SupportSQLiteDatabase) {
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onCreate(_db)
          }
        }
      }

      public override fun onOpen(_db: SupportSQLiteDatabase) {
        // The database reference and the invalidation tracker are set up before any callback runs,
        // so callbacks already see the opened database with tracking active.
        mDatabase = _db
        internalInitInvalidationTracker(_db)
        val _callbacks = mCallbacks
        if (_callbacks != null) {
          for (_i in _callbacks.indices) {
            _callbacks.get(_i).onOpen(_db)
          }
        }
      }

      public override fun onPreMigrate(_db: SupportSQLiteDatabase) {
        // Removes FTS sync triggers before a migration alters tables; neither table here is an FTS
        // table.
        dropFtsSyncTriggers(_db)
      }

      public override fun onPostMigrate(_db: SupportSQLiteDatabase) {
      }

      // Reads the vehicle_data layout actually in the file and compares it with the expected one;
      // a mismatch yields an invalid result whose message lists both, which Room turns into an
      // error on open.
      public override fun onValidateSchema(_db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        val _columnsVehicleData = HashMap<String, TableInfo.Column>(23)
        _columnsVehicleData.put("vehicleId", TableInfo.Column("vehicleId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("captureDate", TableInfo.Column("captureDate", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("type", TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("mileage", TableInfo.Column("mileage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("fuelLevel", TableInfo.Column("fuelLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("stateOfCharge", TableInfo.Column("stateOfCharge", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("location", TableInfo.Column("location", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorLockFL", TableInfo.Column("doorLockFL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorLockFR", TableInfo.Column("doorLockFR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorLockRL", TableInfo.Column("doorLockRL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorLockRR", TableInfo.Column("doorLockRR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorCloseFL", TableInfo.Column("doorCloseFL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorCloseFR", TableInfo.Column("doorCloseFR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorCloseRL", TableInfo.Column("doorCloseRL", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("doorCloseRR", TableInfo.Column("doorCloseRR", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("engineRunning", TableInfo.Column("engineRunning", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("connectedToCharger", TableInfo.Column("connectedToCharger", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("vehicleSpeed", TableInfo.Column("vehicleSpeed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("batteryLevel", TableInfo.Column("batteryLevel", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("command", TableInfo.Column("command", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("code", TableInfo.Column("code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVehicleData.put("provider_key_id", TableInfo.Column("provider_key_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // key is the only column with a nonzero primary-key position (1), matching PRIMARY
        // KEY(`key`) above; vehicleId, captureDate, type and key are the only non-null columns.
        _columnsVehicleData.put("key", TableInfo.Column("key", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        // No foreign keys or indices are expected, so an index present in the file makes the
        // comparison fail.
        val _foreignKeysVehicleData = HashSet<TableInfo.ForeignKey>(0)
        val _indicesVehicleData = HashSet<TableInfo.Index>(0)
        val _infoVehicleData = TableInfo("vehicle_data", _columnsVehicleData, _foreignKeysVehicleData, _indicesVehicleData)
        val _existingVehicleData = TableInfo.read(_db, "vehicle_data")
        if (!_infoVehicleData.equals(_existingVehicleData)) {
          return RoomOpenHelper.ValidationResult(false, """
              |vehicle_data(com.briraren.app.core.manager.car.VehicleData).
              | Expected:
              |""".trimMargin() + _infoVehicleData + """
              |
              | Found:
              |""".trimMargin() + _existingVehicleData)
        }
        // Only vehicle_data is compared; the Feedback table's layout is not read here.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "cd732645dc8e36ca5dd178f7888031db", "880c5a6aacff35d3eed7fd5cfeb39f44")
    // Uses the configured file name, which Room leaves null for an in-memory database.
    val _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws NullPointerException if the configuration carries no open-helper factory.
    val _helper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * Both tables are tracked, so observable queries over either one are invalidated on writes;
   * there are no shadow FTS tables or views to map.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap = HashMap<String, String>(0)
    val _viewTables = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "vehicle_data", "Feedback")
  }

  public override fun clearAllTables() {
    // Throws when called on the main thread, since the deletes, checkpoint and VACUUM below block.
    super.assertNotMainThread()
    val _db = super.openHelper.writableDatabase
    try {
      // Both deletes share one transaction, so either both tables are emptied or, on failure,
      // neither is.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `vehicle_data`")
      _db.execSQL("DELETE FROM `Feedback`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // After the transaction ends, a full WAL checkpoint and VACUUM shrink the file; VACUUM runs
      // only when no outer transaction is still open, because SQLite rejects it inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * There are no auto-migrations at version 1, so the list is empty and the spec map is ignored.
   */
  public override fun getAutoMigrations(autoMigrationSpecsMap: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: List<Migration> = Arrays.asList()
    return _autoMigrations
  }

  /**
   * No auto-migration specs are required, so the returned set is empty.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecs = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecs
  }

  /**
   * Both DAOs are declared to need DatabaseTypeConverter; as it is a provided converter, Room
   * fails at build time if no instance of it was given to the builder.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(VehicleDataDao::class.java, Arrays.asList<Class<*>>(DatabaseTypeConverter::class.java))
    _typeConvertersMap.put(FeedbackDao::class.java, Arrays.asList<Class<*>>(DatabaseTypeConverter::class.java))
    return _typeConvertersMap
  }

  public override fun getVehicleDataDao(): VehicleDataDao {
    // Double-checked locking: the volatile field is read once without the lock, and only a null
    // result enters the synchronized block, where it is checked again so two threads never build
    // two instances.
    val _current = _vehicleDataDao
    if (_current != null) {
      return _current
    }
    synchronized(this) {
      if (_vehicleDataDao == null) {
        _vehicleDataDao = VehicleDataDao_Impl(this)
      }
      return _vehicleDataDao!!
    }
  }

  /**
   * Same lazy caching as _vehicleDataDao; both accessors lock on this database object.
   */
  @Volatile
  private var _feedbackDao: FeedbackDao_Impl? = null

  public override fun feedbackDao(): FeedbackDao {
    // Returns the cached instance without locking; otherwise the elvis inside the lock reuses an
    // instance that another thread stored in the meantime.
    _feedbackDao?.let { return it }
    return synchronized(this) {
      _feedbackDao ?: FeedbackDao_Impl(this).also { _feedbackDao = it }
    }
  }

}
