/*
 * Room DAO on the four-column ecu_message table: id, shared_device_id, serial_number and
 * encoded_message. getAll reads every row through a cursor into entities. insert writes all given
 * entities in one transaction with replace on conflict, and deleteAll empties the table through a
 * shared prepared statement. Each method asserts it is not in a suspending transaction and frees
 * its cursor, query or statement in a finally block.
 */
package com.solraria.kaas.core.repository.cache.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.solraria.kaas.core.repository.entity.EcuMessageEntity;

import java.util.ArrayList;
import java.util.List;

/** The ecu_message DAO of the repository database. */
public final class EcuMessageDaoImpl extends EcuMessageDao {
    private final RoomDatabase __db;

    /**
     * Runs the insert statement once per entity. bind fills the four placeholders in column order.
     */
    private final EntityInsertionAdapter<EcuMessageEntity> __insertionAdapter;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public EcuMessageDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapter = new EntityInsertionAdapter<EcuMessageEntity>(__db) {
            @Override
            public String createQuery() {
                // With OR REPLACE, a row whose key conflicts with an existing one replaces that
                // row instead of failing.
                return "INSERT OR REPLACE INTO `ecu_message` (`id`,`shared_device_id`,`serial_number`,`encoded_message`) VALUES (?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, EcuMessageEntity value) {
                stmt.bindLong(1, value.getId());
                // The two string columns accept null, so they take bindNull when the value is
                // null, because bindString rejects null.
                if (value.getSharedDeviceId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getSharedDeviceId());
                }
                stmt.bindLong(3, value.getSerialNumber());
                if (value.getEncodedMessage() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getEncodedMessage());
                }
            }
        };
        // Compiles the DELETE once and reuses it; each acquire must be paired with a release.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM ecu_message";
            }
        };
    }

    @Override
    public List<EcuMessageEntity> getAll() {
        // Takes a pooled query object with zero bind arguments, which the finally block must
        // release.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM ecu_message", 0);
        // Fails fast when called inside a suspending Room transaction, where these blocking calls
        // are not allowed.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // getCount sizes the list up front; an empty table gives an empty list, not null.
            final List<EcuMessageEntity> _result = new ArrayList<>(_cursor.getCount());
            // Column indexes are resolved once by name. getColumnIndexOrThrow throws
            // IllegalArgumentException for a missing column before any row is read.
            final int idIndex = _cursor.getColumnIndexOrThrow("id");
            final int deviceIndex = _cursor.getColumnIndexOrThrow("shared_device_id");
            final int serialIndex = _cursor.getColumnIndexOrThrow("serial_number");
            final int messageIndex = _cursor.getColumnIndexOrThrow("encoded_message");
            while (_cursor.moveToNext()) {
                final EcuMessageEntity _item = new EcuMessageEntity();
                _item.setId(_cursor.getLong(idIndex));
                // isNull is checked first so that a NULL column becomes a null field.
                _item.setSharedDeviceId(_cursor.isNull(deviceIndex) ? null : _cursor.getString(deviceIndex));
                _item.setSerialNumber(_cursor.getLong(serialIndex));
                _item.setEncodedMessage(_cursor.isNull(messageIndex) ? null : _cursor.getString(messageIndex));
                _result.add(_item);
            }
            return _result;
        } finally {
            // The cursor is closed before the query object goes back to the pool, whether the read
            // succeeds or throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void insert(EcuMessageEntity... messages) {
        __db.assertNotSuspendingTransaction();
        // All entities go in under one transaction. If any insert throws, setTransactionSuccessful
        // is skipped and endTransaction rolls back every row.
        __db.beginTransaction();
        try {
            __insertionAdapter.insert(messages);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released in finally after it ends,
        // so it returns to the shared slot even when the delete throws.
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
