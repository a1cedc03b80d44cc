/*
 * Stores, changes, removes and reads virtual key rows in the virtual_key SQLite table through
 * Room, turning each row into a VirtualKeyEntity and back. The constructor builds three entity
 * adapters and one shared delete-all statement, all over the same database. The write methods run
 * these inside a database transaction, so each call's batch either commits or rolls back as a
 * whole. Dates are stored as epoch milliseconds, the boolean flag as 1 or 0, and absent text
 * values as SQL NULL. findAllById and findById read once and block; observeAll emits a new list
 * each time the table changes.
 */
package com.solraria.kaas.core.repository.cache.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import io.reactivex.Flowable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Extends VirtualKeyDao and supplies its data access methods as SQL against the virtual_key table.
 * Every reader maps the same 19 columns, by name, onto a fresh VirtualKeyEntity per row.
 */
public final class VirtualKeyDaoImpl extends VirtualKeyDao {
    /**
     * The database behind every adapter, statement and query here. Each write is framed by its
     * beginTransaction, setTransactionSuccessful and endTransaction calls in that order.
     */
    private final RoomDatabase __db;

    /**
     * Writes one row per entity with INSERT OR REPLACE, binding all 19 columns in the column order
     * of its query.
     */
    private final EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> __insertionAdapterOfVirtualKey;

    private final com.solraria.kaas.core.repository.cache.database.DateConverter __converter = new com.solraria.kaas.core.repository.cache.database.DateConverter();

    /**
     * Deletes the row matched by the id and flag pair taken from each entity; every other field of
     * the entity is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> __deletionAdapterOfVirtualKey;

    /**
     * Overwrites all 19 columns of the row matched by the entity's current id and flag values.
     */
    private final EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> __updateAdapterOfVirtualKey;

    /**
     * One reusable compiled DELETE for deleteAll. Each acquire there is paired with a release in a
     * finally block, so the statement is handed back even when the delete throws.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    /**
     * Only builds the adapter objects; no SQL runs here. Each adapter compiles its statement when
     * it is first acquired by one of the write methods.
     */
    public VirtualKeyDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfVirtualKey = new EntityInsertionAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>(__db) {
            @Override
            public String createQuery() {
                // The column order here fixes the placeholder numbers used in bind: 1 is id, 7 to
                // 10 are the four dates, 11 is the flag and 19 is slotId. If the new row collides
                // with an existing one on a uniqueness constraint, SQLite deletes the old row and
                // inserts the new one, so the insert overwrites instead of failing.
                return "INSERT OR REPLACE INTO `virtual_key` (`id`,`shared_device_id`,`bluetooth_name`,`ecu_message_version`,`vk_version`,`serial_number`,`validity_start_date`,`validity_end_date`,`interval_start_date`,`interval_end_date`,`flag_client_device_public_key_online`,`client_device_actions_allowed`,`client_device_number_of_actions_allowed`,`shared_device_public_key`,`shared_device_module_type`,`signature_middleware`,`service_uuid`,`device_filter_key`,`slotId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Called once per entity before the statement executes. All 19 placeholders are bound
            // on every call, either with a value or with NULL, so no value left over from the
            // previous entity can leak into the next row.
            @Override
            public void bind(SupportSQLiteStatement stmt,
                             com.solraria.kaas.core.repository.entity.VirtualKeyEntity value) {
                // Each nullable text field binds SQL NULL explicitly instead of passing null to
                // bindString; the same pattern repeats for every text column.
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
                // These three numbers, like the action count at 13, are bound without a null
                // check, so these columns receive a number on every insert and never NULL.
                stmt.bindLong(4, value.getEcuMessageVersion());
                stmt.bindLong(5, value.getVirtualKeyVersion());
                stmt.bindLong(6, value.getSerialNumber());
                // A Date is stored as its epoch milliseconds from getTime(). For example, a date
                // holding 1,700,000,000,000 ms is bound as that long at position 7, and a null
                // date binds NULL instead.
                final Date _tmpValStartDate = value.getValidityStartDate();
                final Long _tmp;
                _tmp = _tmpValStartDate == null ? null : _tmpValStartDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Date _tmpValEndDate = value.getValidityEndDate();
                final Long _tmp_1;
                _tmp_1 = _tmpValEndDate == null ? null : _tmpValEndDate.getTime();
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Date _tmpIntervalStartDate = value.getIntervalStartDate();
                final Long _tmp_2;
                _tmp_2 = _tmpIntervalStartDate == null ? null : _tmpIntervalStartDate.getTime();
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final Date _tmpIntervalEndDate = value.getIntervalEndDate();
                final Long _tmp_3;
                _tmp_3 = _tmpIntervalEndDate == null ? null : _tmpIntervalEndDate.getTime();
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3);
                }
                final int _tmp_4;
                // The boolean becomes 1 for true and 0 for false. findById binds its flag argument
                // the same way, which is why equality on this column matches rows written here.
                _tmp_4 = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(11, _tmp_4);
                // Position 12 is a text column and so follows the null-or-string pattern, unlike
                // the numeric count bound next to it.
                if (value.getClientDeviceActionsAllowed() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getClientDeviceActionsAllowed());
                }
                // The int count widens to a long for binding, and readers narrow it back with
                // getInt.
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
                if (value.getServiceUUID() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getServiceUUID());
                }
                if (value.getDeviceFilterKey() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getDeviceFilterKey());
                }
                // slotId is the only nullable number among the columns. A missing slot binds NULL,
                // and the readers turn NULL back into a null Integer rather than 0.
                if (value.getSlotId() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.getSlotId());
                }
            }
        };
        this.__deletionAdapterOfVirtualKey = new EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>(__db) {
            @Override
            public String createQuery() {
                // Both id and the flag must match. An entity whose flag differs from the stored
                // row deletes nothing, and a row that shares the id but has the other flag value
                // is left alone.
                return "DELETE FROM `virtual_key` WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
            }

            // Binds only the two WHERE values, so an entity passed to delete needs only its id and
            // flag to be set.
            @Override
            public void bind(SupportSQLiteStatement stmt,
                             com.solraria.kaas.core.repository.entity.VirtualKeyEntity value) {
                if (value.getId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getId());
                }
                final int _tmp;
                _tmp = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(2, _tmp);
            }
        };
        this.__updateAdapterOfVirtualKey = new EntityDeletionOrUpdateAdapter<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>(__db) {
            @Override
            public String createQuery() {
                // The SET list repeats the insert column order at positions 1 to 19, and the WHERE
                // pair takes positions 20 and 21. OR ABORT makes a constraint violation throw,
                // which leaves update's transaction unmarked so it rolls back.
                return "UPDATE OR ABORT `virtual_key` SET `id` = ?,`shared_device_id` = ?,`bluetooth_name` = ?,`ecu_message_version` = ?,`vk_version` = ?,`serial_number` = ?,`validity_start_date` = ?,`validity_end_date` = ?,`interval_start_date` = ?,`interval_end_date` = ?,`flag_client_device_public_key_online` = ?,`client_device_actions_allowed` = ?,`client_device_number_of_actions_allowed` = ?,`shared_device_public_key` = ?,`shared_device_module_type` = ?,`signature_middleware` = ?,`service_uuid` = ?,`device_filter_key` = ?,`slotId` = ? WHERE `id` = ? AND `flag_client_device_public_key_online` = ?";
            }

            // Positions 1 to 19 mirror the insert binder exactly; only positions 20 and 21 are
            // extra.
            @Override
            public void bind(SupportSQLiteStatement stmt,
                             com.solraria.kaas.core.repository.entity.VirtualKeyEntity value) {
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
                stmt.bindLong(5, value.getVirtualKeyVersion());
                stmt.bindLong(6, value.getSerialNumber());
                // Same epoch-millisecond conversion as in the insert binder, so a date written by
                // either path reads back identically.
                final Date _tmpValStartDate = value.getValidityStartDate();
                final Long _tmp;
                _tmp = _tmpValStartDate == null ? null : _tmpValStartDate.getTime();
                if (_tmp == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, _tmp);
                }
                final Date _tmpValEndDate = value.getValidityEndDate();
                final Long _tmp_1;
                _tmp_1 = _tmpValEndDate == null ? null : _tmpValEndDate.getTime();
                if (_tmp_1 == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindLong(8, _tmp_1);
                }
                final Date _tmpIntervalStartDate = value.getIntervalStartDate();
                final Long _tmp_2;
                _tmp_2 = _tmpIntervalStartDate == null ? null : _tmpIntervalStartDate.getTime();
                if (_tmp_2 == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, _tmp_2);
                }
                final Date _tmpIntervalEndDate = value.getIntervalEndDate();
                final Long _tmp_3;
                _tmp_3 = _tmpIntervalEndDate == null ? null : _tmpIntervalEndDate.getTime();
                if (_tmp_3 == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, _tmp_3);
                }
                // The SET value for the flag; it is bound again at 21 as part of the WHERE clause.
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
                if (value.getServiceUUID() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getServiceUUID());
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
                // The WHERE values come from the same entity as the new values, so an update
                // cannot change a row's id or flag. Changing either on the entity makes the
                // statement look for a different row, and if none exists nothing is updated.
                if (value.getId() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getId());
                }
                // Same 1 or 0 encoding as position 11, so an entity with flag true matches only a
                // stored 1.
                final int _tmp_5;
                _tmp_5 = value.getFlagClientDevicePublicKeyOnline() ? 1 : 0;
                stmt.bindLong(21, _tmp_5);
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // No WHERE clause, so every row of the table is removed in one statement.
                final String _query = "DELETE FROM virtual_key";
                return _query;
            }
        };
    }

    /**
     * All entities are inserted in one transaction. If any row fails, endTransaction runs without
     * setTransactionSuccessful and every row of this call is rolled back. An empty argument list
     * commits an empty transaction.
     */
    @Override
    public void insert(final com.solraria.kaas.core.repository.entity.VirtualKeyEntity... listOfUsers) {
        // Room's guard against making this blocking call inside a suspending transaction. It runs
        // before the transaction opens, so a failed check leaves nothing to roll back.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and executes its statement once per entity, in argument order.
            // With OR REPLACE the later of two entities with the same key wins: inserting A and
            // then B, both with id x and flag true, leaves only B.
            __insertionAdapterOfVirtualKey.insert(listOfUsers);
            // Marking success before endTransaction is what makes the transaction commit. Reaching
            // finally without this line, because of an exception, rolls everything back.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Removes each entity's matching row inside one transaction. Entities that match no row are
     * passed over without error, and the affected-row count from handleMultiple is discarded.
     */
    @Override
    public void delete(
            final com.solraria.kaas.core.repository.entity.VirtualKeyEntity... listOfUsers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfVirtualKey.handleMultiple(listOfUsers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Applies each entity in turn inside one transaction. An entity that matches no row changes
     * nothing, while a constraint failure aborts and rolls back the whole call.
     */
    @Override
    public void update(final com.solraria.kaas.core.repository.entity.VirtualKeyEntity... listOfUsers) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __updateAdapterOfVirtualKey.handleMultiple(listOfUsers);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns a Flowable that runs the SELECT when subscribed and again each time Room reports a
     * change to virtual_key. Every run emits a freshly built list, and an empty table emits an
     * empty list.
     */
    @Override
    public Flowable<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>> observeAll() {
        final String _sql = "SELECT * FROM virtual_key";
        // Acquired once, outside the callable, with zero arguments, so every rerun reuses this
        // statement without rebinding anything.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        // The table-name array is what Room watches for invalidation: a write to virtual_key
        // through this database triggers another call.
        return RxRoom.createFlowable(__db, new String[]{"virtual_key"},
                new Callable<List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>>() {
                    @Override
                    public List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> call() throws Exception {
                        // The false argument tells DBUtil to use the cursor directly rather than
                        // copy it into memory first.
                        final Cursor _cursor = DBUtil.query(__db, _statement, false);
                        try {
                            // Indexes are looked up by column name on each run, so the column
                            // order of SELECT * does not matter. A renamed or missing column
                            // throws here, before any row is read.
                            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
                            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
                            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
                            final int _cursorIndexOfGatewayIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
                            final int _cursorIndexOfVkversion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
                            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
                            final int _cursorIndexOfValStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
                            final int _cursorIndexOfValEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
                            final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
                            final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
                            final int _cursorIndexOfHasuserPublicKeyOnGW = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
                            final int _cursorIndexOfCkaid = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
                            final int _cursorIndexOfFilterActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
                            final int _cursorIndexOfMkeid = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
                            final int _cursorIndexOfVkMessange = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
                            final int _cursorIndexOfAppSign = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
                            final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
                            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
                            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
                            // Presized from the row count so the list does not grow while rows are
                            // appended.
                            final List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> _result = new ArrayList<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>(_cursor.getCount());
                            // Each row becomes a new entity, so no object is shared between two
                            // emissions or two rows.
                            while (_cursor.moveToNext()) {
                                final com.solraria.kaas.core.repository.entity.VirtualKeyEntity _item;
                                _item = new com.solraria.kaas.core.repository.entity.VirtualKeyEntity();
                                final String _tmpId;
                                // A NULL column gives a null field; the same check repeats for
                                // every text column below.
                                if (_cursor.isNull(_cursorIndexOfId)) {
                                    _tmpId = null;
                                } else {
                                    _tmpId = _cursor.getString(_cursorIndexOfId);
                                }
                                _item.setId(_tmpId);
                                final String _tmpToken;
                                if (_cursor.isNull(_cursorIndexOfToken)) {
                                    _tmpToken = null;
                                } else {
                                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                                }
                                _item.setSharedDeviceId(_tmpToken);
                                final String _tmpProductName;
                                if (_cursor.isNull(_cursorIndexOfProductName)) {
                                    _tmpProductName = null;
                                } else {
                                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                                }
                                _item.setBluetoothName(_tmpProductName);
                                // Read without an isNull check because the binders always write a
                                // number to this column; the same holds for the version and serial
                                // number.
                                final long _tmpGatewayIdentifier;
                                _tmpGatewayIdentifier = _cursor.getLong(_cursorIndexOfGatewayIdentifier);
                                _item.setEcuMessageVersion(_tmpGatewayIdentifier);
                                final long _tmpVkversion;
                                _tmpVkversion = _cursor.getLong(_cursorIndexOfVkversion);
                                _item.setVirtualKeyVersion(_tmpVkversion);
                                final long _tmpSerialNumber;
                                _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                                _item.setSerialNumber(_tmpSerialNumber);
                                // The four date columns are read as boxed Long first, so a NULL
                                // can be told apart from an epoch value of 0.
                                final Long _tmp;
                                if (_cursor.isNull(_cursorIndexOfValStartDate)) {
                                    _tmp = null;
                                } else {
                                    _tmp = _cursor.getLong(_cursorIndexOfValStartDate);
                                }
                                final Date _tmpValStartDate;
                                // The reverse of the binder: a stored 1,700,000,000,000 becomes
                                // new Date(1700000000000L), and NULL gives a null date.
                                _tmpValStartDate = _tmp == null ? null : new Date(_tmp);
                                _item.setValidityStartDate(_tmpValStartDate);
                                final Long _tmp_1;
                                if (_cursor.isNull(_cursorIndexOfValEndDate)) {
                                    _tmp_1 = null;
                                } else {
                                    _tmp_1 = _cursor.getLong(_cursorIndexOfValEndDate);
                                }
                                final Date _tmpValEndDate;
                                _tmpValEndDate = _tmp_1 == null ? null : new Date(_tmp_1);
                                _item.setValidityEndDate(_tmpValEndDate);
                                final Long _tmp_2;
                                if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                                    _tmp_2 = null;
                                } else {
                                    _tmp_2 = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                                }
                                final Date _tmpIntervalStartDate;
                                _tmpIntervalStartDate = _tmp_2 == null ? null : new Date(_tmp_2);
                                _item.setIntervalStartDate(_tmpIntervalStartDate);
                                final Long _tmp_3;
                                if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                                    _tmp_3 = null;
                                } else {
                                    _tmp_3 = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                                }
                                final Date _tmpIntervalEndDate;
                                _tmpIntervalEndDate = _tmp_3 == null ? null : new Date(_tmp_3);
                                _item.setIntervalEndDate(_tmpIntervalEndDate);
                                final boolean _tmpHasuserPublicKeyOnGW;
                                final int _tmp_4;
                                _tmp_4 = _cursor.getInt(_cursorIndexOfHasuserPublicKeyOnGW);
                                // Any nonzero value reads as true, so a stored 1, or a 2 written
                                // by other SQL, maps to true; only 0 maps to false.
                                _tmpHasuserPublicKeyOnGW = _tmp_4 != 0;
                                _item.setFlagClientDevicePublicKeyOnline(_tmpHasuserPublicKeyOnGW);
                                final String _tmpCkaid;
                                if (_cursor.isNull(_cursorIndexOfCkaid)) {
                                    _tmpCkaid = null;
                                } else {
                                    _tmpCkaid = _cursor.getString(_cursorIndexOfCkaid);
                                }
                                _item.setClientDeviceActionsAllowed(_tmpCkaid);
                                // Read with getInt to match the int the entity setter takes.
                                final int _tmpFilterActionCount;
                                _tmpFilterActionCount = _cursor.getInt(_cursorIndexOfFilterActionCount);
                                _item.setClientDeviceNumberOfActionsAllowed(_tmpFilterActionCount);
                                final String _tmpMkeid;
                                if (_cursor.isNull(_cursorIndexOfMkeid)) {
                                    _tmpMkeid = null;
                                } else {
                                    _tmpMkeid = _cursor.getString(_cursorIndexOfMkeid);
                                }
                                _item.setSharedDevicePublicKey(_tmpMkeid);
                                final String _tmpVkMessange;
                                if (_cursor.isNull(_cursorIndexOfVkMessange)) {
                                    _tmpVkMessange = null;
                                } else {
                                    _tmpVkMessange = _cursor.getString(_cursorIndexOfVkMessange);
                                }
                                _item.setSharedDeviceModuleType(_tmpVkMessange);
                                final String _tmpAppSign;
                                if (_cursor.isNull(_cursorIndexOfAppSign)) {
                                    _tmpAppSign = null;
                                } else {
                                    _tmpAppSign = _cursor.getString(_cursorIndexOfAppSign);
                                }
                                _item.setSignatureMiddleware(_tmpAppSign);
                                final String _tmpLogin;
                                if (_cursor.isNull(_cursorIndexOfLogin)) {
                                    _tmpLogin = null;
                                } else {
                                    _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
                                }
                                _item.setServiceUUID(_tmpLogin);
                                final String _tmpFilter;
                                if (_cursor.isNull(_cursorIndexOfFilter)) {
                                    _tmpFilter = null;
                                } else {
                                    _tmpFilter = _cursor.getString(_cursorIndexOfFilter);
                                }
                                _item.setDeviceFilterKey(_tmpFilter);
                                // Boxed Integer, so a NULL slot comes back as null rather than 0.
                                final Integer _tmpSlotId;
                                if (_cursor.isNull(_cursorIndexOfSlotId)) {
                                    _tmpSlotId = null;
                                } else {
                                    _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                                }
                                _item.setSlotId(_tmpSlotId);
                                // Rows are appended in cursor order; with no ORDER BY, that order
                                // is whatever SQLite returns.
                                _result.add(_item);
                            }
                            // The list goes back to RxRoom, which passes it to the subscriber. The
                            // cursor is closed in finally even if the mapping throws partway
                            // through.
                            return _result;
                        } finally {
                            _cursor.close();
                        }
                    }

                    // The query is shared by every emission, so it is only released once the callable is collected.
                    @Override
                    public void finalize() {
                        _statement.release();
                    }
                });
    }

    // Runs the base implementation inside a single transaction.
    @Override
    public void applyChanges(List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> firstList,
                             List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> secondList) {
        __db.beginTransaction();
        try {
            // If the base method throws, endTransaction runs without the success mark, and any
            // writes it made through this database in the meantime roll back together. Both lists
            // are passed through unchanged.
            super.applyChanges(firstList, secondList);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Empties the table inside one transaction. Running it on an already empty table succeeds and
     * removes nothing.
     */
    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is taken before the transaction opens and returned only after the
        // transaction ends, so it stays in use for the whole delete.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            // executeUpdateDelete returns the number of removed rows; that count is not used here.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            // Releasing after endTransaction returns the compiled statement so the next deleteAll
            // can reuse it.
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    /**
     * A blocking query that returns every row whose id equals the argument, whatever its flag, as
     * a new list. The list is empty when nothing matches.
     */
    @Override
    public final List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> findAllById(String shareToken) {
        final String _sql = "SELECT * FROM virtual_key WHERE id = ?";
        // The 1 is the placeholder count. The query object comes from Room's pool and is handed
        // back in the finally block below.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null argument binds SQL NULL. Because id = NULL is never true in SQL, a null id always
        // gives an empty list.
        if (shareToken == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shareToken);
        }
        // The guard runs after binding but before the cursor opens, so it fires before any
        // database access.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            // Same lookup by column name as in observeAll; a table that lacks any of the 19
            // columns throws here.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
            final int _cursorIndexOfGatewayIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
            final int _cursorIndexOfVkversion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final int _cursorIndexOfValStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
            final int _cursorIndexOfValEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
            final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
            final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
            final int _cursorIndexOfHasuserPublicKeyOnGW = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
            final int _cursorIndexOfCkaid = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
            final int _cursorIndexOfFilterActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
            final int _cursorIndexOfMkeid = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
            final int _cursorIndexOfVkMessange = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
            final int _cursorIndexOfAppSign = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
            final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
            // Sized from the row count. With only an id filter this can hold more than one entity,
            // one per stored flag value.
            final List<com.solraria.kaas.core.repository.entity.VirtualKeyEntity> _result = new ArrayList<com.solraria.kaas.core.repository.entity.VirtualKeyEntity>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final com.solraria.kaas.core.repository.entity.VirtualKeyEntity _item;
                _item = new com.solraria.kaas.core.repository.entity.VirtualKeyEntity();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _item.setId(_tmpId);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _item.setSharedDeviceId(_tmpToken);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _item.setBluetoothName(_tmpProductName);
                final long _tmpGatewayIdentifier;
                _tmpGatewayIdentifier = _cursor.getLong(_cursorIndexOfGatewayIdentifier);
                _item.setEcuMessageVersion(_tmpGatewayIdentifier);
                final long _tmpVkversion;
                _tmpVkversion = _cursor.getLong(_cursorIndexOfVkversion);
                _item.setVirtualKeyVersion(_tmpVkversion);
                final long _tmpSerialNumber;
                _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                _item.setSerialNumber(_tmpSerialNumber);
                final Long _tmp;
                if (_cursor.isNull(_cursorIndexOfValStartDate)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getLong(_cursorIndexOfValStartDate);
                }
                final Date _tmpValStartDate;
                _tmpValStartDate = _tmp == null ? null : new Date(_tmp);
                _item.setValidityStartDate(_tmpValStartDate);
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfValEndDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfValEndDate);
                }
                final Date _tmpValEndDate;
                _tmpValEndDate = _tmp_1 == null ? null : new Date(_tmp_1);
                _item.setValidityEndDate(_tmpValEndDate);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                }
                final Date _tmpIntervalStartDate;
                _tmpIntervalStartDate = _tmp_2 == null ? null : new Date(_tmp_2);
                _item.setIntervalStartDate(_tmpIntervalStartDate);
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                }
                final Date _tmpIntervalEndDate;
                _tmpIntervalEndDate = _tmp_3 == null ? null : new Date(_tmp_3);
                _item.setIntervalEndDate(_tmpIntervalEndDate);
                final boolean _tmpHasuserPublicKeyOnGW;
                final int _tmp_4;
                _tmp_4 = _cursor.getInt(_cursorIndexOfHasuserPublicKeyOnGW);
                _tmpHasuserPublicKeyOnGW = _tmp_4 != 0;
                _item.setFlagClientDevicePublicKeyOnline(_tmpHasuserPublicKeyOnGW);
                final String _tmpCkaid;
                if (_cursor.isNull(_cursorIndexOfCkaid)) {
                    _tmpCkaid = null;
                } else {
                    _tmpCkaid = _cursor.getString(_cursorIndexOfCkaid);
                }
                _item.setClientDeviceActionsAllowed(_tmpCkaid);
                final int _tmpFilterActionCount;
                _tmpFilterActionCount = _cursor.getInt(_cursorIndexOfFilterActionCount);
                _item.setClientDeviceNumberOfActionsAllowed(_tmpFilterActionCount);
                final String _tmpMkeid;
                if (_cursor.isNull(_cursorIndexOfMkeid)) {
                    _tmpMkeid = null;
                } else {
                    _tmpMkeid = _cursor.getString(_cursorIndexOfMkeid);
                }
                _item.setSharedDevicePublicKey(_tmpMkeid);
                final String _tmpVkMessange;
                if (_cursor.isNull(_cursorIndexOfVkMessange)) {
                    _tmpVkMessange = null;
                } else {
                    _tmpVkMessange = _cursor.getString(_cursorIndexOfVkMessange);
                }
                _item.setSharedDeviceModuleType(_tmpVkMessange);
                final String _tmpAppSign;
                if (_cursor.isNull(_cursorIndexOfAppSign)) {
                    _tmpAppSign = null;
                } else {
                    _tmpAppSign = _cursor.getString(_cursorIndexOfAppSign);
                }
                _item.setSignatureMiddleware(_tmpAppSign);
                final String _tmpLogin;
                if (_cursor.isNull(_cursorIndexOfLogin)) {
                    _tmpLogin = null;
                } else {
                    _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
                }
                _item.setServiceUUID(_tmpLogin);
                final String _tmpFilter;
                if (_cursor.isNull(_cursorIndexOfFilter)) {
                    _tmpFilter = null;
                } else {
                    _tmpFilter = _cursor.getString(_cursorIndexOfFilter);
                }
                _item.setDeviceFilterKey(_tmpFilter);
                final Integer _tmpSlotId;
                if (_cursor.isNull(_cursorIndexOfSlotId)) {
                    _tmpSlotId = null;
                } else {
                    _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                }
                _item.setSlotId(_tmpSlotId);
                _result.add(_item);
            }
            // Returns the fully mapped list. The finally block below still runs, so the caller
            // never receives an open cursor.
            return _result;
        } finally {
            _cursor.close();
            // The cursor and the pooled query are both released in finally, so an exception during
            // mapping still returns the query to the pool.
            _statement.release();
        }
    }

    /**
     * A blocking lookup of at most one row that matches both id and flag. It returns null when no
     * such row exists.
     */
    @Override
    public com.solraria.kaas.core.repository.entity.VirtualKeyEntity findById(
            String shareToken, boolean hasKeyOnGW) {
        // LIMIT 1 with moveToFirst means at most one row is mapped. If several rows matched, which
        // one comes back is left to SQLite, since there is no ORDER BY.
        final String _sql = "SELECT * FROM virtual_key WHERE id = ? AND flag_client_device_public_key_online = ? LIMIT 1";
        // Two placeholders: the id at 1 and the flag at 2.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (shareToken == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, shareToken);
        }
        _argIndex = 2;
        final int _tmp;
        // The flag is bound as 1 or 0, matching how the binders store it, so true finds rows
        // written with the flag set.
        _tmp = hasKeyOnGW ? 1 : 0;
        _statement.bindLong(_argIndex, _tmp);
        // Checked after both arguments are bound and before the query opens.
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfToken = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_id");
            final int _cursorIndexOfProductName = CursorUtil.getColumnIndexOrThrow(_cursor, "bluetooth_name");
            final int _cursorIndexOfGatewayIdentifier = CursorUtil.getColumnIndexOrThrow(_cursor, "ecu_message_version");
            final int _cursorIndexOfVkversion = CursorUtil.getColumnIndexOrThrow(_cursor, "vk_version");
            final int _cursorIndexOfSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "serial_number");
            final int _cursorIndexOfValStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_start_date");
            final int _cursorIndexOfValEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "validity_end_date");
            final int _cursorIndexOfIntervalStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_start_date");
            final int _cursorIndexOfIntervalEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "interval_end_date");
            final int _cursorIndexOfHasuserPublicKeyOnGW = CursorUtil.getColumnIndexOrThrow(_cursor, "flag_client_device_public_key_online");
            final int _cursorIndexOfCkaid = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_actions_allowed");
            final int _cursorIndexOfFilterActionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "client_device_number_of_actions_allowed");
            final int _cursorIndexOfMkeid = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_public_key");
            final int _cursorIndexOfVkMessange = CursorUtil.getColumnIndexOrThrow(_cursor, "shared_device_module_type");
            final int _cursorIndexOfAppSign = CursorUtil.getColumnIndexOrThrow(_cursor, "signature_middleware");
            final int _cursorIndexOfLogin = CursorUtil.getColumnIndexOrThrow(_cursor, "service_uuid");
            final int _cursorIndexOfFilter = CursorUtil.getColumnIndexOrThrow(_cursor, "device_filter_key");
            final int _cursorIndexOfSlotId = CursorUtil.getColumnIndexOrThrow(_cursor, "slotId");
            final com.solraria.kaas.core.repository.entity.VirtualKeyEntity _result;
            // moveToFirst returns false on an empty result, which leads to the null branch below.
            if (_cursor.moveToFirst()) {
                _result = new com.solraria.kaas.core.repository.entity.VirtualKeyEntity();
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                _result.setId(_tmpId);
                final String _tmpToken;
                if (_cursor.isNull(_cursorIndexOfToken)) {
                    _tmpToken = null;
                } else {
                    _tmpToken = _cursor.getString(_cursorIndexOfToken);
                }
                _result.setSharedDeviceId(_tmpToken);
                final String _tmpProductName;
                if (_cursor.isNull(_cursorIndexOfProductName)) {
                    _tmpProductName = null;
                } else {
                    _tmpProductName = _cursor.getString(_cursorIndexOfProductName);
                }
                _result.setBluetoothName(_tmpProductName);
                final long _tmpGatewayIdentifier;
                _tmpGatewayIdentifier = _cursor.getLong(_cursorIndexOfGatewayIdentifier);
                _result.setEcuMessageVersion(_tmpGatewayIdentifier);
                final long _tmpVkversion;
                _tmpVkversion = _cursor.getLong(_cursorIndexOfVkversion);
                _result.setVirtualKeyVersion(_tmpVkversion);
                final long _tmpSerialNumber;
                _tmpSerialNumber = _cursor.getLong(_cursorIndexOfSerialNumber);
                _result.setSerialNumber(_tmpSerialNumber);
                // The temporary names here are shifted by one compared with the other readers,
                // because _tmp already holds the bound flag; the conversions themselves are the
                // same.
                final Long _tmp_1;
                if (_cursor.isNull(_cursorIndexOfValStartDate)) {
                    _tmp_1 = null;
                } else {
                    _tmp_1 = _cursor.getLong(_cursorIndexOfValStartDate);
                }
                final Date _tmpValStartDate;
                _tmpValStartDate = _tmp_1 == null ? null : new Date(_tmp_1);
                _result.setValidityStartDate(_tmpValStartDate);
                final Long _tmp_2;
                if (_cursor.isNull(_cursorIndexOfValEndDate)) {
                    _tmp_2 = null;
                } else {
                    _tmp_2 = _cursor.getLong(_cursorIndexOfValEndDate);
                }
                final Date _tmpValEndDate;
                _tmpValEndDate = _tmp_2 == null ? null : new Date(_tmp_2);
                _result.setValidityEndDate(_tmpValEndDate);
                final Long _tmp_3;
                if (_cursor.isNull(_cursorIndexOfIntervalStartDate)) {
                    _tmp_3 = null;
                } else {
                    _tmp_3 = _cursor.getLong(_cursorIndexOfIntervalStartDate);
                }
                final Date _tmpIntervalStartDate;
                _tmpIntervalStartDate = _tmp_3 == null ? null : new Date(_tmp_3);
                _result.setIntervalStartDate(_tmpIntervalStartDate);
                final Long _tmp_4;
                if (_cursor.isNull(_cursorIndexOfIntervalEndDate)) {
                    _tmp_4 = null;
                } else {
                    _tmp_4 = _cursor.getLong(_cursorIndexOfIntervalEndDate);
                }
                final Date _tmpIntervalEndDate;
                _tmpIntervalEndDate = _tmp_4 == null ? null : new Date(_tmp_4);
                _result.setIntervalEndDate(_tmpIntervalEndDate);
                final boolean _tmpHasuserPublicKeyOnGW;
                final int _tmp_5;
                _tmp_5 = _cursor.getInt(_cursorIndexOfHasuserPublicKeyOnGW);
                _tmpHasuserPublicKeyOnGW = _tmp_5 != 0;
                _result.setFlagClientDevicePublicKeyOnline(_tmpHasuserPublicKeyOnGW);
                final String _tmpCkaid;
                if (_cursor.isNull(_cursorIndexOfCkaid)) {
                    _tmpCkaid = null;
                } else {
                    _tmpCkaid = _cursor.getString(_cursorIndexOfCkaid);
                }
                _result.setClientDeviceActionsAllowed(_tmpCkaid);
                final int _tmpFilterActionCount;
                _tmpFilterActionCount = _cursor.getInt(_cursorIndexOfFilterActionCount);
                _result.setClientDeviceNumberOfActionsAllowed(_tmpFilterActionCount);
                final String _tmpMkeid;
                if (_cursor.isNull(_cursorIndexOfMkeid)) {
                    _tmpMkeid = null;
                } else {
                    _tmpMkeid = _cursor.getString(_cursorIndexOfMkeid);
                }
                _result.setSharedDevicePublicKey(_tmpMkeid);
                final String _tmpVkMessange;
                if (_cursor.isNull(_cursorIndexOfVkMessange)) {
                    _tmpVkMessange = null;
                } else {
                    _tmpVkMessange = _cursor.getString(_cursorIndexOfVkMessange);
                }
                _result.setSharedDeviceModuleType(_tmpVkMessange);
                final String _tmpAppSign;
                if (_cursor.isNull(_cursorIndexOfAppSign)) {
                    _tmpAppSign = null;
                } else {
                    _tmpAppSign = _cursor.getString(_cursorIndexOfAppSign);
                }
                _result.setSignatureMiddleware(_tmpAppSign);
                final String _tmpLogin;
                if (_cursor.isNull(_cursorIndexOfLogin)) {
                    _tmpLogin = null;
                } else {
                    _tmpLogin = _cursor.getString(_cursorIndexOfLogin);
                }
                _result.setServiceUUID(_tmpLogin);
                final String _tmpFilter;
                if (_cursor.isNull(_cursorIndexOfFilter)) {
                    _tmpFilter = null;
                } else {
                    _tmpFilter = _cursor.getString(_cursorIndexOfFilter);
                }
                _result.setDeviceFilterKey(_tmpFilter);
                final Integer _tmpSlotId;
                if (_cursor.isNull(_cursorIndexOfSlotId)) {
                    _tmpSlotId = null;
                } else {
                    _tmpSlotId = _cursor.getInt(_cursorIndexOfSlotId);
                }
                _result.setSlotId(_tmpSlotId);
            } else {
                // Null rather than an exception signals no match, so callers must check the result
                // before using it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Reports an empty list of required converter classes. The date conversions in this class are
     * done inline with getTime and new Date.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
