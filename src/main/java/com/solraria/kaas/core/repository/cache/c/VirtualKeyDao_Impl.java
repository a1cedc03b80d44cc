/*
 * Implements virtual-key storage on a Room database. The constructor builds three entity adapters
 * and one shared statement once, and each write reuses them inside its own transaction, so a batch
 * commits or rolls back as a whole. Update and delete identify a row by the pair of id and online
 * flag. Reads bind parameters to a pooled query, walk the cursor and map each row through one
 * converter. getAll instead emits a new list every time the table changes.
 */
package com.solraria.kaas.core.repository.cache.c;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.cache.database.Converters;
import com.solraria.kaas.core.repository.entity.VirtualKey;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

public final class VirtualKeyDao_Impl extends VirtualKeyBaseDao {
  private final Converters converters = new Converters();

  /**
   * Shared by all adapters and queries; every transaction here is begun and ended on it.
   */
  private final RoomDatabase database;

  /**
   * Binds the 19 columns of one entity per executed row and is reused for every insert.
   */
  private final EntityInsertionAdapter<VirtualKey> insertionAdapter;

  /**
   * Matches rows by id and online flag, binding only those two values.
   */
  private final EntityDeletionOrUpdateAdapter<VirtualKey> deletionAdapter;

  /**
   * Rewrites every column of the row whose id and online flag equal the entity's own.
   */
  private final EntityDeletionOrUpdateAdapter<VirtualKey> updateAdapter;

  /**
   * Pooled statement for deleteAll; it must be acquired and released around each use.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Creates each adapter once, so later calls on this DAO reuse them instead of rebuilding SQL.
   */
  public VirtualKeyDao_Impl(RoomDatabase database) {
    this.database = database;
    this.insertionAdapter = new EntityInsertionAdapter<VirtualKey>(database) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that collides with an existing key or unique constraint replace
        // it instead of failing. The order of the column list defines the 1-based indexes that
        // bind uses, so adding or moving a column means renumbering every bind call.
        return "INSERT OR REPLACE INTO `virtual_key` (`id`,`shared_device_id`,`bluetooth_name`,`ecu_message_version`,`vk_version`,`serial_number`,`validity_start_date`,`validity_end_date`,`interval_start_date`,`interval_end_date`,`flag_client_device_public_key_online`,`client_device_actions_allowed`,`client_device_number_of_actions_allowed`,`shared_device_public_key`,`shared_device_module_type`,`signature_middleware`,`service_uuid`,`device_filter_key`,`slotId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
        // Nullable strings get an explicit NULL, because bindString does not accept null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSharedDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSharedDeviceId());
        }
        if (value.getBluetoothName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBluetoothName());
        }
        // These getters return primitives, so these columns are always bound to a number, never
        // NULL.
        stmt.bindLong(4, value.getEcuMessageVersion());
        stmt.bindLong(5, value.getVkVersion());
        stmt.bindLong(6, value.getSerialNumber());
        // Dates are stored as epoch milliseconds: a Date 1000 ms after the epoch is bound as 1000,
        // and a null Date as NULL. The cursor converter reverses this.
        final Long _tmp;
        final Date _tmpDate = value.getValidityStartDate();
        _tmp = _tmpDate == null ? null : _tmpDate.getTime();
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        final Date _tmpDate_1 = value.getValidityEndDate();
        _tmp_1 = _tmpDate_1 == null ? null : _tmpDate_1.getTime();
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2;
        final Date _tmpDate_2 = value.getIntervalStartDate();
        _tmp_2 = _tmpDate_2 == null ? null : _tmpDate_2.getTime();
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3;
        final Date _tmpDate_3 = value.getIntervalEndDate();
        _tmp_3 = _tmpDate_3 == null ? null : _tmpDate_3.getTime();
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        // The boolean is stored as 1 or 0, and the delete and update WHERE clauses bind it the
        // same way, so row matching depends on this encoding.
        final int _tmp_4;
        _tmp_4 = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        if (value.getClientDeviceActionsAllowed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClientDeviceActionsAllowed());
        }
        stmt.bindLong(13, value.getClientDeviceNumberOfActionsAllowed());
        if (value.getSharedDevicePublicKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSharedDevicePublicKey());
        }
        if (value.getSharedDeviceModuleType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSharedDeviceModuleType());
        }
        if (value.getSignatureMiddleware() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSignatureMiddleware());
        }
        if (value.getServiceUuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getServiceUuid());
        }
        if (value.getDeviceFilterKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceFilterKey());
        }
        // slotId is boxed and may be absent, so NULL is written rather than a default number.
        if (value.getSlotId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSlotId());
        }
      }
    };
    // Deletion binds only the entity's id and flag, not the whole row.
    this.deletionAdapter = new VirtualKeyDeleteAdapter(database);
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<VirtualKey>(database) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 19 set the columns in the same order as the insert, and 20 and 21
        // select the target row. Both come from the same entity, so an update cannot change a
        // row's id or flag: an entity carrying a new pair simply matches nothing, and no row
        // changes. OR ABORT makes a constraint violation throw.
        return "UPDATE OR ABORT `virtual_key` SET `id` = ?,`shared_device_id` = ?,`bluetooth_name` = ?,`ecu_message_version` = ?,`vk_version` = ?,`serial_number` = ?,`validity_start_date` = ?,`validity_end_date` = ?,`interval_start_date` = ?,`interval_end_date` = ?,`flag_client_device_public_key_online` = ?,`client_device_actions_allowed` = ?,`client_device_number_of_actions_allowed` = ?,`shared_device_public_key` = ?,`shared_device_module_type` = ?,`signature_middleware` = ?,`service_uuid` = ?,`device_filter_key` = ?,`slotId` = ? WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VirtualKey value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSharedDeviceId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSharedDeviceId());
        }
        if (value.getBluetoothName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getBluetoothName());
        }
        stmt.bindLong(4, value.getEcuMessageVersion());
        stmt.bindLong(5, value.getVkVersion());
        stmt.bindLong(6, value.getSerialNumber());
        final Long _tmp;
        final Date _tmpDate = value.getValidityStartDate();
        _tmp = _tmpDate == null ? null : _tmpDate.getTime();
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Long _tmp_1;
        final Date _tmpDate_1 = value.getValidityEndDate();
        _tmp_1 = _tmpDate_1 == null ? null : _tmpDate_1.getTime();
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Long _tmp_2;
        final Date _tmpDate_2 = value.getIntervalStartDate();
        _tmp_2 = _tmpDate_2 == null ? null : _tmpDate_2.getTime();
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        final Long _tmp_3;
        final Date _tmpDate_3 = value.getIntervalEndDate();
        _tmp_3 = _tmpDate_3 == null ? null : _tmpDate_3.getTime();
        if (_tmp_3 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_3);
        }
        final int _tmp_4;
        _tmp_4 = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
        stmt.bindLong(11, _tmp_4);
        if (value.getClientDeviceActionsAllowed() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getClientDeviceActionsAllowed());
        }
        stmt.bindLong(13, value.getClientDeviceNumberOfActionsAllowed());
        if (value.getSharedDevicePublicKey() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getSharedDevicePublicKey());
        }
        if (value.getSharedDeviceModuleType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getSharedDeviceModuleType());
        }
        if (value.getSignatureMiddleware() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getSignatureMiddleware());
        }
        if (value.getServiceUuid() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getServiceUuid());
        }
        if (value.getDeviceFilterKey() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getDeviceFilterKey());
        }
        if (value.getSlotId() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, value.getSlotId());
        }
        // The WHERE values are the entity's current id and flag, bound the same way as columns 1
        // and 11.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
        final int _tmp_5;
        _tmp_5 = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
        stmt.bindLong(21, _tmp_5);
      }
    };
    this.deleteAllStatement = new VirtualKeyDeleteAllStatement(database);
  }

  /**
   * Deletes each given entity's row by id and flag; entities that match no row are ignored.
   */
  @Override
  public void delete(VirtualKey... vk) {
    // Room's runtime check, made before any work starts, against calling this blocking method
    // inside a suspending transaction.
    database.assertNotSuspendingTransaction();
    // One transaction covers the whole batch, so either every entity is deleted or, if one fails,
    // none is.
    database.beginTransaction();
    try {
      deletionAdapter.handleMultiple(vk);
      // The transaction is marked successful only after all rows were handled; if handleMultiple
      // throws, endTransaction rolls everything back.
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void insert(VirtualKey... vks) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Each entity runs the INSERT OR REPLACE once, inside the same transaction as the rest.
      insertionAdapter.insert(vks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void update(VirtualKey... vks) {
    database.assertNotSuspendingTransaction();
    database.beginTransaction();
    try {
      // Entities that match no row are skipped silently, while a constraint failure aborts and
      // rolls back the whole batch.
      updateAdapter.handleMultiple(vks);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    database.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the pooled
    // statement is returned even when the delete throws.
    final SupportSQLiteStatement _stmt = deleteAllStatement.acquire();
    database.beginTransaction();
    try {
      // The returned count of deleted rows is ignored, and emptying an already empty table
      // succeeds without error.
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
      deleteAllStatement.release(_stmt);
    }
  }

  /**
   * Runs the base delete-then-insert inside one outer transaction. The transactions begun by
   * delete and insert nest inside it, so nothing commits until this one does. If the insert fails
   * after the deletes ran, both are rolled back and the old rows stay.
   */
  @Override
  public void replace(List<VirtualKey> vk, List<VirtualKey> vk2) {
    database.beginTransaction();
    try {
      super.replace(vk,vk2);
      database.setTransactionSuccessful();
    } finally {
      database.endTransaction();
    }
  }

  @Override
  public VirtualKey getByIdAndFlag(String id, boolean flag) {
    // LIMIT 1 returns at most one row, even if several share this id and flag.
    final String _sql = "SELECT * FROM virtual_key WHERE id = ? AND flag_client_device_public_key_online = ? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL never matches in SQL, so the result is then null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex = 2;
    final int _tmp;
    // The flag is encoded as 1 or 0 to match what insert wrote.
    _tmp = flag ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final VirtualKey _result;
      // When no row matches, the method returns null rather than throwing, so callers must check.
      if(_cursor.moveToFirst()) {
        _result = __entityCursorConverter_comContinentalKaasCoreRepositoryEntityVirtualKey(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query returned on every path, including a failed
      // conversion.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a stream rather than a list, and the query does not run until something subscribes.
   */
  @Override
  public Flowable<List<VirtualKey>> getAll() {
    // The statement is acquired once here and reused by every re-query of this Flowable.
    final String _sql = "SELECT * FROM virtual_key";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room runs the callable on subscription and again, emitting a fresh list, each time the
    // virtual_key table is written.
    return RxRoom.createFlowable(database, new String[]{"virtual_key"}, new Callable<List<VirtualKey>>() {
      @Override
      public List<VirtualKey> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false);
        try {
          // The list's capacity comes from the row count, and an empty table yields an empty list,
          // not null.
          final List<VirtualKey> _result = new ArrayList<VirtualKey>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            VirtualKey _item;
            _item = __entityCursorConverter_comContinentalKaasCoreRepositoryEntityVirtualKey(_cursor);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement is released only when the callable is garbage collected, because the
      // Flowable may re-query at any time until then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<VirtualKey> getAllById(String id) {
    // Unlike getByIdAndFlag, this returns every row with the id, for example one with the flag set
    // and one without.
    final String _sql = "SELECT * FROM virtual_key WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the list is then empty.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    database.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(database, _statement, false);
    try {
      final List<VirtualKey> _result = new ArrayList<VirtualKey>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        VirtualKey _item;
        _item = __entityCursorConverter_comContinentalKaasCoreRepositoryEntityVirtualKey(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Maps the cursor's current row to a new VirtualKey by looking up columns by name, so it works
   * with SELECT * in any column order. A column missing from the cursor gives index -1, and its
   * setter is skipped, leaving the entity's default. The cursor must already be positioned on a
   * row; this method does not move it.
   */
  private static VirtualKey __entityCursorConverter_comContinentalKaasCoreRepositoryEntityVirtualKey(
      Cursor cursor) {
    final int _cursorIndexOfId = cursor.getColumnIndex("id");
    final int _cursorIndexOfSharedDeviceId = cursor.getColumnIndex("shared_device_id");
    final int _cursorIndexOfBluetoothName = cursor.getColumnIndex("bluetooth_name");
    final int _cursorIndexOfEcuMessageVersion = cursor.getColumnIndex("ecu_message_version");
    final int _cursorIndexOfVkVersion = cursor.getColumnIndex("vk_version");
    final int _cursorIndexOfSerialNumber = cursor.getColumnIndex("serial_number");
    final int _cursorIndexOfValidityStartDate = cursor.getColumnIndex("validity_start_date");
    final int _cursorIndexOfValidityEndDate = cursor.getColumnIndex("validity_end_date");
    final int _cursorIndexOfIntervalStartDate = cursor.getColumnIndex("interval_start_date");
    final int _cursorIndexOfIntervalEndDate = cursor.getColumnIndex("interval_end_date");
    final int _cursorIndexOfFlagClientDevicePublicKeyOnline = cursor.getColumnIndex("flag_client_device_public_key_online");
    final int _cursorIndexOfClientDeviceActionsAllowed = cursor.getColumnIndex("client_device_actions_allowed");
    final int _cursorIndexOfClientDeviceNumberOfActionsAllowed = cursor.getColumnIndex("client_device_number_of_actions_allowed");
    final int _cursorIndexOfSharedDevicePublicKey = cursor.getColumnIndex("shared_device_public_key");
    final int _cursorIndexOfSharedDeviceModuleType = cursor.getColumnIndex("shared_device_module_type");
    final int _cursorIndexOfSignatureMiddleware = cursor.getColumnIndex("signature_middleware");
    final int _cursorIndexOfServiceUuid = cursor.getColumnIndex("service_uuid");
    final int _cursorIndexOfDeviceFilterKey = cursor.getColumnIndex("device_filter_key");
    final int _cursorIndexOfSlotId = cursor.getColumnIndex("slotId");
    final VirtualKey _item = new VirtualKey();
    if (_cursorIndexOfId != -1) {
      final String _tmpId;
      // getString returns null for a NULL column, so nullable strings round-trip without a check.
      _tmpId = cursor.getString(_cursorIndexOfId);
      _item.setId(_tmpId);
    }
    if (_cursorIndexOfSharedDeviceId != -1) {
      final String _tmpSharedDeviceId;
      _tmpSharedDeviceId = cursor.getString(_cursorIndexOfSharedDeviceId);
      _item.setSharedDeviceId(_tmpSharedDeviceId);
    }
    if (_cursorIndexOfBluetoothName != -1) {
      final String _tmpBluetoothName;
      _tmpBluetoothName = cursor.getString(_cursorIndexOfBluetoothName);
      _item.setBluetoothName(_tmpBluetoothName);
    }
    if (_cursorIndexOfEcuMessageVersion != -1) {
      final long _tmpEcuMessageVersion;
      // Read without a null check, because insert and update always write these columns as
      // numbers.
      _tmpEcuMessageVersion = cursor.getLong(_cursorIndexOfEcuMessageVersion);
      _item.setEcuMessageVersion(_tmpEcuMessageVersion);
    }
    if (_cursorIndexOfVkVersion != -1) {
      final long _tmpVkVersion;
      _tmpVkVersion = cursor.getLong(_cursorIndexOfVkVersion);
      _item.setVkVersion(_tmpVkVersion);
    }
    if (_cursorIndexOfSerialNumber != -1) {
      final long _tmpSerialNumber;
      _tmpSerialNumber = cursor.getLong(_cursorIndexOfSerialNumber);
      _item.setSerialNumber(_tmpSerialNumber);
    }
    if (_cursorIndexOfValidityStartDate != -1) {
      final Long _tmpValidityStartDate;
      // NULL becomes a null Date; otherwise the stored milliseconds are wrapped, so 1000 becomes a
      // Date 1000 ms after the epoch.
      if(cursor.isNull(_cursorIndexOfValidityStartDate)) {
        _tmpValidityStartDate = null;
      } else {
        _tmpValidityStartDate = cursor.getLong(_cursorIndexOfValidityStartDate);
      }
      final Date _converted;
      _converted = _tmpValidityStartDate == null ? null : new Date(_tmpValidityStartDate);
      _item.setValidityStartDate(_converted);
    }
    if (_cursorIndexOfValidityEndDate != -1) {
      final Long _tmpValidityEndDate;
      if(cursor.isNull(_cursorIndexOfValidityEndDate)) {
        _tmpValidityEndDate = null;
      } else {
        _tmpValidityEndDate = cursor.getLong(_cursorIndexOfValidityEndDate);
      }
      final Date _converted;
      _converted = _tmpValidityEndDate == null ? null : new Date(_tmpValidityEndDate);
      _item.setValidityEndDate(_converted);
    }
    if (_cursorIndexOfIntervalStartDate != -1) {
      final Long _tmpIntervalStartDate;
      if(cursor.isNull(_cursorIndexOfIntervalStartDate)) {
        _tmpIntervalStartDate = null;
      } else {
        _tmpIntervalStartDate = cursor.getLong(_cursorIndexOfIntervalStartDate);
      }
      final Date _converted;
      _converted = _tmpIntervalStartDate == null ? null : new Date(_tmpIntervalStartDate);
      _item.setIntervalStartDate(_converted);
    }
    if (_cursorIndexOfIntervalEndDate != -1) {
      final Long _tmpIntervalEndDate;
      if(cursor.isNull(_cursorIndexOfIntervalEndDate)) {
        _tmpIntervalEndDate = null;
      } else {
        _tmpIntervalEndDate = cursor.getLong(_cursorIndexOfIntervalEndDate);
      }
      final Date _converted;
      _converted = _tmpIntervalEndDate == null ? null : new Date(_tmpIntervalEndDate);
      _item.setIntervalEndDate(_converted);
    }
    if (_cursorIndexOfFlagClientDevicePublicKeyOnline != -1) {
      final boolean _tmpFlagClientDevicePublicKeyOnline;
      final int _tmp;
      _tmp = cursor.getInt(_cursorIndexOfFlagClientDevicePublicKeyOnline);
      // Any non-zero value counts as true, so the 1 written by insert reads back as true and 0 as
      // false.
      _tmpFlagClientDevicePublicKeyOnline = _tmp != 0;
      _item.setFlagClientDevicePublicKeyOnline(_tmpFlagClientDevicePublicKeyOnline);
    }
    if (_cursorIndexOfClientDeviceActionsAllowed != -1) {
      final String _tmpClientDeviceActionsAllowed;
      _tmpClientDeviceActionsAllowed = cursor.getString(_cursorIndexOfClientDeviceActionsAllowed);
      _item.setClientDeviceActionsAllowed(_tmpClientDeviceActionsAllowed);
    }
    if (_cursorIndexOfClientDeviceNumberOfActionsAllowed != -1) {
      final int _tmpClientDeviceNumberOfActionsAllowed;
      // The int was widened to long when bound, and reading it back as int restores it.
      _tmpClientDeviceNumberOfActionsAllowed = cursor.getInt(_cursorIndexOfClientDeviceNumberOfActionsAllowed);
      _item.setClientDeviceNumberOfActionsAllowed(_tmpClientDeviceNumberOfActionsAllowed);
    }
    if (_cursorIndexOfSharedDevicePublicKey != -1) {
      final String _tmpSharedDevicePublicKey;
      _tmpSharedDevicePublicKey = cursor.getString(_cursorIndexOfSharedDevicePublicKey);
      _item.setSharedDevicePublicKey(_tmpSharedDevicePublicKey);
    }
    if (_cursorIndexOfSharedDeviceModuleType != -1) {
      final String _tmpSharedDeviceModuleType;
      _tmpSharedDeviceModuleType = cursor.getString(_cursorIndexOfSharedDeviceModuleType);
      _item.setSharedDeviceModuleType(_tmpSharedDeviceModuleType);
    }
    if (_cursorIndexOfSignatureMiddleware != -1) {
      final String _tmpSignatureMiddleware;
      _tmpSignatureMiddleware = cursor.getString(_cursorIndexOfSignatureMiddleware);
      _item.setSignatureMiddleware(_tmpSignatureMiddleware);
    }
    if (_cursorIndexOfServiceUuid != -1) {
      final String _tmpServiceUuid;
      _tmpServiceUuid = cursor.getString(_cursorIndexOfServiceUuid);
      _item.setServiceUuid(_tmpServiceUuid);
    }
    if (_cursorIndexOfDeviceFilterKey != -1) {
      final String _tmpDeviceFilterKey;
      _tmpDeviceFilterKey = cursor.getString(_cursorIndexOfDeviceFilterKey);
      _item.setDeviceFilterKey(_tmpDeviceFilterKey);
    }
    if (_cursorIndexOfSlotId != -1) {
      final Integer _tmpSlotId;
      // slotId keeps NULL as null; unlike the numeric columns above, a missing slot is not read as
      // a number.
      if (cursor.isNull(_cursorIndexOfSlotId)) {
        _tmpSlotId = null;
      } else {
        _tmpSlotId = cursor.getInt(_cursorIndexOfSlotId);
      }
      _item.setSlotId(_tmpSlotId);
    }
    return _item;
  }
}
