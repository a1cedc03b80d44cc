/*
 * Defines the on-disk SQLite schema of the repository cache and serves its three DAOs on top of
 * Room. Room drives the open path through createOpenHelper: on a new file, createAllTables builds
 * the ecu_message, virtual_key and ecu_command tables, and on an existing file, onValidateSchema
 * checks it against the expected column layout. onOpen then starts change tracking for the tables
 * named in createInvalidationTracker. A table added to the schema has to appear in
 * createAllTables, dropAllTables, onValidateSchema, the tracker list and clearAllTables together.
 */
package com.solraria.kaas.core.repository.cache.database

import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import androidx.room.RoomOpenHelper.ValidationResult
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper

import com.solraria.kaas.core.repository.cache.dao.EcuCommandDao
import com.solraria.kaas.core.repository.cache.dao.EcuCommandDaoImpl
import com.solraria.kaas.core.repository.cache.dao.EcuMessageDao
import com.solraria.kaas.core.repository.cache.dao.EcuMessageDaoImpl
import com.solraria.kaas.core.repository.cache.dao.VirtualKeyDao
import com.solraria.kaas.core.repository.cache.dao.VirtualKeyDaoImpl

@Suppress("UNCHECKED_CAST")
class RepositoryDatabase_Impl : RepositoryDatabase() {
  /**
   * Kotlin's lazy is synchronized by default, so concurrent first calls to virtualKeyDao share one
   * VirtualKeyDaoImpl bound to this database; the two DAOs below behave the same way.
   */
  private val _virtualKeyDao: Lazy<VirtualKeyDao> = lazy {
    VirtualKeyDaoImpl(this)
  }

  private val _ecuMessageDao: Lazy<EcuMessageDao> = lazy {
    EcuMessageDaoImpl(this)
  }

  private val _ecuCommandDao: Lazy<EcuCommandDao> = lazy {
    EcuCommandDaoImpl(this)
  }

  public override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // Delegate(10) carries schema version 10. The trailing strings are the identity hash and a
    // legacy hash that Room compares with the value stored in room_master_table, so the first one
    // must equal the literal written in createAllTables.
    val _openCallback: SupportSQLiteOpenHelper.Callback = RoomOpenHelper(config, object :
        RoomOpenHelper.Delegate(10) {
      override fun createAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_message` (`id` INTEGER NOT NULL, `shared_device_id` TEXT, `serial_number` INTEGER NOT NULL, `encoded_message` TEXT, PRIMARY KEY(`id`))")
        // The key is the pair (id, flag_client_device_public_key_online), so one id can be stored
        // once per flag value. For example, rows ("a", 0) and ("a", 1) coexist, while a second
        // ("a", 0) conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `virtual_key` (`id` TEXT NOT NULL, `shared_device_id` TEXT, `bluetooth_name` TEXT, `ecu_message_version` INTEGER NOT NULL, `vk_version` INTEGER NOT NULL, `serial_number` INTEGER NOT NULL, `validity_start_date` INTEGER, `validity_end_date` INTEGER, `interval_start_date` INTEGER, `interval_end_date` INTEGER, `flag_client_device_public_key_online` INTEGER NOT NULL, `client_device_actions_allowed` TEXT, `client_device_number_of_actions_allowed` INTEGER NOT NULL, `shared_device_public_key` TEXT, `shared_device_module_type` TEXT, `signature_middleware` TEXT, `service_uuid` TEXT, `device_filter_key` TEXT, `slotId` INTEGER, PRIMARY KEY(`id`, `flag_client_device_public_key_online`))")
        // Both columns form the key, so each device and command pair is stored at most once.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ecu_command` (`shared_device_id` TEXT NOT NULL, `encoded_command` TEXT NOT NULL, PRIMARY KEY(`shared_device_id`, `encoded_command`))")
        // Row 42 holds the identity hash that Room reads on later opens to detect a schema that no
        // longer matches this code.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f40b9e3de457443eb15aa069ef76a852')")
      }

      // Only the three entity tables are dropped, and room_master_table is left in place; Room
      // calls this before rebuilding when it falls back to a destructive reset.
      override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `ecu_message`")
        db.execSQL("DROP TABLE IF EXISTS `virtual_key`")
        db.execSQL("DROP TABLE IF EXISTS `ecu_command`")
      }

      override fun onCreate(db: SupportSQLiteDatabase) {
      }

      override fun onOpen(db: SupportSQLiteDatabase) {
        // Room itself keeps the handle and calls the registered callbacks.
        internalInitInvalidationTracker(db)
      }

      // Runs before any migration step and clears full-text-search sync triggers so that
      // migrations can alter tables without them firing.
      override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      override fun onPostMigrate(db: SupportSQLiteDatabase) {
      }

      // Builds the expected shape of each table, reads the actual one from the file and stops at
      // the first difference, returning false with an Expected/Found dump. Tables after a failing
      // one are not checked, and Room refuses to open a database that fails here.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): ValidationResult {
        val _columnsEcuMessage: HashMap<String, TableInfo.Column> = HashMap(4)
        // Arguments are name, type, not-null flag, position in the primary key (0 when not part of
        // it), default value and origin; id is the sole key column, so its position is 1.
        _columnsEcuMessage.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEcuMessage.put("shared_device_id", TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEcuMessage.put("serial_number", TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEcuMessage.put("encoded_message", TableInfo.Column("encoded_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Empty sets mean the expected table has no foreign keys or indices.
        val _foreignKeysEcuMessage: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEcuMessage: HashSet<TableInfo.Index> = HashSet(0)
        val _infoEcuMessage: TableInfo = TableInfo("ecu_message", _columnsEcuMessage, _foreignKeysEcuMessage, _indicesEcuMessage)
        val _existingEcuMessage: TableInfo = read(db, "ecu_message")
        if (!_infoEcuMessage.equals(_existingEcuMessage)) {
          return ValidationResult(false, "ecu_message(com.solraria.kaas.core.repository.entity.EcuMessageEntity).\n Expected:\n" + _infoEcuMessage + "\n Found:\n" + _existingEcuMessage)
        }
        // Capacity 19 equals the number of columns put below.
        val _columnsVirtualKey: HashMap<String, TableInfo.Column> = HashMap(19)
        _columnsVirtualKey.put("id", TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("shared_device_id", TableInfo.Column("shared_device_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("bluetooth_name", TableInfo.Column("bluetooth_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("ecu_message_version", TableInfo.Column("ecu_message_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("vk_version", TableInfo.Column("vk_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("serial_number", TableInfo.Column("serial_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("validity_start_date", TableInfo.Column("validity_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("validity_end_date", TableInfo.Column("validity_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("interval_start_date", TableInfo.Column("interval_start_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("interval_end_date", TableInfo.Column("interval_end_date", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // Position 2 matches this column coming second in the PRIMARY KEY clause of
        // createAllTables, after id at position 1.
        _columnsVirtualKey.put("flag_client_device_public_key_online", TableInfo.Column("flag_client_device_public_key_online", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("client_device_actions_allowed", TableInfo.Column("client_device_actions_allowed", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("client_device_number_of_actions_allowed", TableInfo.Column("client_device_number_of_actions_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("shared_device_public_key", TableInfo.Column("shared_device_public_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("shared_device_module_type", TableInfo.Column("shared_device_module_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("signature_middleware", TableInfo.Column("signature_middleware", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("service_uuid", TableInfo.Column("service_uuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("device_filter_key", TableInfo.Column("device_filter_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsVirtualKey.put("slotId", TableInfo.Column("slotId", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysVirtualKey: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesVirtualKey: HashSet<TableInfo.Index> = HashSet(0)
        val _infoVirtualKey: TableInfo = TableInfo("virtual_key", _columnsVirtualKey, _foreignKeysVirtualKey, _indicesVirtualKey)
        val _existingVirtualKey: TableInfo = read(db, "virtual_key")
        if (!_infoVirtualKey.equals(_existingVirtualKey)) {
          return ValidationResult(false, "virtual_key(com.solraria.kaas.core.repository.entity.VirtualKeyEntity).\n Expected:\n" + _infoVirtualKey + "\n Found:\n" + _existingVirtualKey)
        }
        val _columnsEcuCommand: HashMap<String, TableInfo.Column> = HashMap(2)
        _columnsEcuCommand.put("shared_device_id", TableInfo.Column("shared_device_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEcuCommand.put("encoded_command", TableInfo.Column("encoded_command", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEcuCommand: HashSet<TableInfo.ForeignKey> = HashSet(0)
        val _indicesEcuCommand: HashSet<TableInfo.Index> = HashSet(0)
        val _infoEcuCommand: TableInfo = TableInfo("ecu_command", _columnsEcuCommand, _foreignKeysEcuCommand, _indicesEcuCommand)
        val _existingEcuCommand: TableInfo = read(db, "ecu_command")
        if (!_infoEcuCommand.equals(_existingEcuCommand)) {
          return ValidationResult(false, "ecu_command(com.solraria.kaas.core.repository.entity.EcuCommandEntity).\n Expected:\n" + _infoEcuCommand + "\n Found:\n" + _existingEcuCommand)
        }
        return ValidationResult(true, null)
      }
    }, "f40b9e3de457443eb15aa069ef76a852", "2b6a521dc29ff247da6a9cc40241a171")
    // The file name comes from the Room configuration and the callback is the RoomOpenHelper
    // above, so every open goes through the create, validate and migrate path.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build()
    // The !! throws NullPointerException when the configuration carries no open-helper factory.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because no table here has a full-text shadow table and no view reads
    // from these tables.
    val _shadowTablesMap: HashMap<String, String> = HashMap(0)
    val _viewTables: HashMap<String, Set<String>> = HashMap(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "ecu_message", "virtual_key", "ecu_command")
  }

  /**
   * Empties all three tables in one transaction, then checkpoints and compacts the file.
   */
  public override fun clearAllTables() {
    // Throws if called on the main thread, because the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      // If any DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
      // finally block rolls back all three deletes.
      super.beginTransaction()
      _db.execSQL("DELETE FROM `ecu_message`")
      _db.execSQL("DELETE FROM `virtual_key`")
      _db.execSQL("DELETE FROM `ecu_command`")
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // A FULL checkpoint moves write-ahead-log pages into the main file before VACUUM rebuilds
      // it; the cursor is closed at once because only the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite rejects VACUUM inside a transaction, so compaction is skipped while the caller
      // still holds an outer transaction.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each accessor returns the same lazily built DAO on every call.
   */
  public override fun virtualKeyDao(): VirtualKeyDao = _virtualKeyDao.value

  public override fun ecuMessageDao(): EcuMessageDao = _ecuMessageDao.value

  public override fun ecuCommandDao(): EcuCommandDao = _ecuCommandDao.value
}
