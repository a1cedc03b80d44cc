/*
 * Stores and reads ECU command rows, each a shared device id paired with an encoded command
 * string, in the ecu_command table through Room. The constructor builds three statement holders on
 * the given database: one inserts, one deletes a single matching row and one clears the table. The
 * write methods run these inside a transaction that commits only when the statement finishes
 * without throwing. getAll builds a fresh entity for each row. Every public method first asserts
 * that it is not being called inside a suspending transaction.
 */
package com.solraria.kaas.core.repository.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.entity.EcuCommandEntity;

import java.util.ArrayList;
import java.util.List;

public final class EcuCommandDaoImpl implements EcuCommandDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<EcuCommandEntity> __insertionAdapterOfEcuCommand;

  private final EntityDeletionOrUpdateAdapter<EcuCommandEntity> __deletionAdapterOfEcuCommand;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public EcuCommandDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfEcuCommand = new EntityInsertionAdapter<EcuCommandEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a unique or primary key constraint on the table
        // replaces the stored row instead of failing the insert.
        return "INSERT OR REPLACE INTO `ecu_command` (`shared_device_id`,`encoded_command`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuCommandEntity value) {
        // Null fields go through bindNull because bindString does not take null; index 1 is the
        // device id and 2 the command, matching the column order of the query.
        if (value.getSharedDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSharedDeviceId());
        }
        if (value.getEncodedCommand() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEncodedCommand());
        }
      }
    };
    this.__deletionAdapterOfEcuCommand = new EntityDeletionOrUpdateAdapter<EcuCommandEntity>(__db) {
      @Override
      public String createQuery() {
        // Both columns are compared with =, and in SQL NULL = NULL is not true, so an entity with
        // a null device id or null command deletes no row.
        return "DELETE FROM `ecu_command` WHERE `shared_device_id` = ? AND `encoded_command` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, EcuCommandEntity value) {
        if (value.getSharedDeviceId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSharedDeviceId());
        }
        if (value.getEncodedCommand() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getEncodedCommand());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ecu_command";
        return _query;
      }
    };
  }

  @Override
  public void delete(EcuCommandEntity... commands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfEcuCommand.handleMultiple(commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insert(EcuCommandEntity... commands) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the third of five entities throws, success is never marked, so endTransaction also
      // rolls back the first two inserts.
      __insertionAdapterOfEcuCommand.insert(commands);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<EcuCommandEntity> getAll() {
    final String _sql = "SELECT * FROM ecu_command";
    // Query with zero bind arguments taken from Room's pool; it is released in the finally block
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final List<EcuCommandEntity> _result = new ArrayList<EcuCommandEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        // Indices are looked up by name on each row; -1 means the result has no such column, and
        // the field then keeps whatever the no-argument constructor gave it.
        final int _cursorIndexOfSharedDeviceId = _cursor.getColumnIndex("shared_device_id");
        final int _cursorIndexOfEncodedCommand = _cursor.getColumnIndex("encoded_command");
        final EcuCommandEntity _item = new EcuCommandEntity();
        if (_cursorIndexOfSharedDeviceId != -1) {
          _item.setSharedDeviceId(_cursor.getString(_cursorIndexOfSharedDeviceId));
        }
        if (_cursorIndexOfEncodedCommand != -1) {
          _item.setEncodedCommand(_cursor.getString(_cursorIndexOfEncodedCommand));
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query released even when reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
