/*
 * Room DAO over the ecu_message table, all sharing one RoomDatabase. Writes go through three
 * helpers built once in the constructor (insert, delete by id, delete all), each run inside its
 * own transaction so a failure rolls the whole call back. Reads return Flowables that run their
 * query on subscribe and again whenever ecu_message changes, turning each row into an entity
 * through cursorToEntity.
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

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class EcuCommandPrivateDao implements EcuCommandPrivate {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> __insertionAdapterOfEcuCommandPrivate;

    private final EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> __deletionAdapterOfEcuCommandPrivate;

    /**
     * Compiled once and handed out by acquire, so each acquire must be paired with a release.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EcuCommandPrivateDao(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfEcuCommandPrivate = new InsertionAdapter(__db);
        this.__deletionAdapterOfEcuCommandPrivate = new DeletionAdapter(__db);
        this.__preparedStmtOfDeleteAll = new DeleteAllStatement(__db);
    }

    @Override
    public void insertAll(com.solraria.kaas.core.repository.entity.EcuCommandPrivate... p_ecuCommands) {
        // Room's check that the call is not made from inside a coroutine suspending transaction,
        // which this blocking code cannot join.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // If any insert throws, setTransactionSuccessful is skipped and endTransaction rolls
            // back every row of this call, not just the failing one.
            __insertionAdapterOfEcuCommandPrivate.insert(p_ecuCommands);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> getAll() {
        final String _sql = "SELECT * FROM ecu_message";
        // The query has no arguments, so it is acquired with zero bind slots.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table name array tells Room which table's changes trigger a new emission of the full
        // list.
        return RxRoom.createFlowable(__db, new String[]{"ecu_message"}, new Callable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>>() {
            @Override
            public List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Sized from the row count so the list is allocated once; an empty table gives
                    // an empty list, not null.
                    final List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> _result = new ArrayList<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final com.solraria.kaas.core.repository.entity.EcuCommandPrivate _item;
                        _item = cursorToEntity(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            // The pooled query is handed back only when the callable itself is garbage collected,
            // so it stays bound for as long as the Flowable can re-run it.
            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // Taken before the transaction starts so the finally block below always has a statement to
        // give back.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Released after endTransaction, even on failure, so the shared statement is free for
            // the next deleteAll.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void delete(com.solraria.kaas.core.repository.entity.EcuCommandPrivate... p_ecuMessage) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // Runs the delete query once per entity; with no arguments nothing is deleted, but the
            // transaction still opens and commits.
            __deletionAdapterOfEcuCommandPrivate.handleMultiple(p_ecuMessage);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>> getBySharedDeviceId(String p_sharedDeviceId) {
        final String _sql = "SELECT * FROM ecu_message WHERE shared_device_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        // A null id binds SQL NULL, and since an equality test against NULL is never true in SQL,
        // the query then returns no rows.
        if (p_sharedDeviceId == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, p_sharedDeviceId);
        }
        return RxRoom.createFlowable(__db, new String[]{"ecu_message"}, new Callable<List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>>() {
            @Override
            public List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> call() throws Exception {
                final Cursor _cursor = DBUtil.query(__db, _statement, false);
                try {
                    final List<com.solraria.kaas.core.repository.entity.EcuCommandPrivate> _result = new ArrayList<com.solraria.kaas.core.repository.entity.EcuCommandPrivate>(_cursor.getCount());
                    while(_cursor.moveToNext()) {
                        final com.solraria.kaas.core.repository.entity.EcuCommandPrivate _item;
                        _item = cursorToEntity(_cursor);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        });
    }

    // Columns missing from the cursor leave the entity's defaults untouched
    public static com.solraria.kaas.core.repository.entity.EcuCommandPrivate cursorToEntity(Cursor _cursor) {
        // getColumnIndex gives -1 for a column the cursor lacks; with SELECT * all four columns
        // are present.
        final int _cursorIndexOfId = _cursor.getColumnIndex("id");
        final int _cursorIndexOfSharedDeviceId = _cursor.getColumnIndex("shared_device_id");
        final int _cursorIndexOfSerialNumber = _cursor.getColumnIndex("serial_number");
        final int _cursorIndexOfEncodedMessage = _cursor.getColumnIndex("encoded_message");
        final com.solraria.kaas.core.repository.entity.EcuCommandPrivate _entity = new com.solraria.kaas.core.repository.entity.EcuCommandPrivate();
        if (_cursorIndexOfId != -1) {
            _entity.setId(_cursor.getLong(_cursorIndexOfId));
        }
        if (_cursorIndexOfSharedDeviceId != -1) {
            _entity.setSharedDeviceId(_cursor.getString(_cursorIndexOfSharedDeviceId));
        }
        if (_cursorIndexOfSerialNumber != -1) {
            _entity.setSerialNumber(_cursor.getLong(_cursorIndexOfSerialNumber));
        }
        if (_cursorIndexOfEncodedMessage != -1) {
            _entity.setEncodedMessage(_cursor.getString(_cursorIndexOfEncodedMessage));
        }
        return _entity;
    }
}
