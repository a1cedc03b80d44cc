/*
 * Maps VehicleData records to and from rows of the vehicle_data table for Room, and exposes
 * insert, delete and two reads as suspending calls through CoroutinesRoom. Each DAO method builds
 * a Callable and hands it to CoroutinesRoom.execute with the caller's Continuation: writes run
 * inside their own transaction, and reads run a bound RoomSQLiteQuery. On the write side, each
 * field is bound to a fixed parameter position of the adapter's SQL. On the read side, every
 * column is looked up by name and VehicleData is rebuilt in constructor order. Measure fields
 * travel as JSON text made and parsed by a DatabaseTypeConverter fetched lazily from the database;
 * enums are stored as their constant names and the capture date as its DateTime string.
 */
package com.briraren.app.core.db;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briraren.app.core.manager.car.VehicleData;
import com.briraren.app.core.model.Location;
import com.squareup.moshi.Types;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import org.joda.time.DateTime;

/**
 * Room access to the vehicle_data table. Writes go through the insertion and deletion adapters,
 * and reads map rows back in the callables at the end of this class.
 */
public final class VehicleDataDao_Impl implements VehicleDataDao
{
  /**
   * Database that every callable in this class runs its transactions and queries against. It is
   * also where the registered type converter is looked up.
   */
  public final RoomDatabase database;

  /**
   * Builds and binds the INSERT OR REPLACE statement. InsertCallable is its only caller.
   */
  public final EntityInsertionAdapter<VehicleData> insertionAdapter;

  /**
   * Cached converter, null until the first getTypeConverter call. It is read and written only
   * inside that method's synchronized block on this DAO.
   */
  public DatabaseTypeConverter typeConverter;

  /**
   * Deletes by matching the key column alone. DeleteCallable is its only caller.
   */
  public final EntityDeletionOrUpdateAdapter<VehicleData> deletionAdapter;

  /**
   * The insertion adapter keeps a reference back to this DAO so its bind method can reach the
   * shared type converter. The deletion adapter binds only the key and gets no DAO reference.
   */
  public VehicleDataDao_Impl(CustomerDatabase database) {
    this.database = database;
    this.insertionAdapter = new InsertionAdapter(this, database);
    this.deletionAdapter = new DeletionAdapter(database);
  }

  /**
   * Converts a Type constant to the text stored in the type column. It uses the same names
   * stringToType accepts, so a value written here reads back as the same constant. Null passes
   * through as null. A constant added to the enum without a case here reaches the default branch
   * and throws IllegalArgumentException.
   */
  public static String typeToString(VehicleData.Type type) {
    if (type == null) {
      return null;
    } else {
      String result;
      switch (type) {
        case Ble:
          result = "Ble";
          break;
        case Api:
          result = "Api";
          break;
        case Merged:
          result = "Merged";
          break;
        default:
          throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + type);
      }

      return result;
    }
  }

  // Lazily fetches the type converter registered on the database.
  public static DatabaseTypeConverter getTypeConverter(VehicleDataDao_Impl dao) {
    // Synchronizing on the DAO makes the null check and the assignment one step. When the field is
    // still null, only one thread performs the lookup, and every later caller gets the cached
    // instance.
    DatabaseTypeConverter converter;
    synchronized (dao) {
      if (dao.typeConverter == null) {
        dao.typeConverter = dao.database.getTypeConverter(DatabaseTypeConverter.class);
      }

      converter = dao.typeConverter;
    }

    return converter;
  }

  /**
   * Reverses typeToString with an exact, case-sensitive match on the stored name. For example,
   * "Api" gives Type.Api, while "api" throws IllegalArgumentException. A row whose type text is
   * not one of the three names therefore aborts the whole read that contains it.
   */
  public static VehicleData.Type stringToType(VehicleDataDao_Impl dao, String value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case "Merged":
        return VehicleData.Type.Merged;
      case "Api":
        return VehicleData.Type.Api;
      case "Ble":
        return VehicleData.Type.Ble;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  /**
   * Maps the command column's text back to a Command constant. It matches the five spellings the
   * insertion adapter writes. Null stays null, which is how rows without a command come back; any
   * other text throws.
   */
  public static VehicleData.Command stringToCommand(VehicleDataDao_Impl dao, String value) {
    if (value == null) {
      return null;
    }
    switch (value) {
      case "Disconnect":
        return VehicleData.Command.Disconnect;
      case "Unlock":
        return VehicleData.Command.Unlock;
      case "Connect":
        return VehicleData.Command.Connect;
      case "Lock":
        return VehicleData.Command.Lock;
      case "CloseWindows":
        return VehicleData.Command.CloseWindows;
      default:
        throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + value);
    }
  }

  @Override
  public Object delete(final VehicleData data, Continuation continuation) {
    // The true flag sends DeleteCallable down Room's transactional path. The caller's coroutine
    // suspends until the row matching data.key has been removed, and the returned object is that
    // suspension's result.
    return CoroutinesRoom.execute(this.database, true, new DeleteCallable(this, data), continuation);
  }

  @Override
  public Object getLatestByType(String vehicleId, VehicleData.Type type, Continuation continuation) {
    // Sorting by the stored captureDate text in descending order, then applying LIMIT 1, yields at
    // most one row: the last record of that type for the vehicle in that order, or an empty list
    // when none match. The 2 is the number of placeholders in the SQL.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vehicle_data WHERE vehicleId = ? AND type = ? ORDER BY captureDate DESC LIMIT 1", 2);
    // A null vehicleId is bound as SQL NULL. Because `vehicleId = NULL` is never true in SQLite,
    // that call matches no rows.
    if (vehicleId == null) query.bindNull(1); else query.bindString(1, vehicleId);
    // The type goes through the same mapping the insertion adapter uses, so the comparison is
    // against the exact text stored in the column.
    final String typeValue = typeToString(type);
    query.bindString(2, typeValue);
    // False selects the non-transactional read path. The CancellationSignal lets cancelling the
    // coroutine interrupt the running query. LatestByTypeCallable closes the cursor and releases
    // the query when it finishes.
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new LatestByTypeCallable(this, query), continuation);
  }

  @Override
  public Object getPendingCommands(final String vehicleId, Continuation continuation) {
    // Selects every row for the vehicle whose command column is set, oldest capture first, so
    // commands come back in the order they were recorded. Rows that hold only measurements are
    // excluded. An empty list means nothing is pending.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vehicle_data WHERE vehicleId = ? AND command NOT NULL ORDER BY captureDate ASC", 1);
    if (vehicleId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, vehicleId);
    }

    // Uses the same cancellable, non-transactional read path as getLatestByType.
    // PendingCommandsCallable closes the cursor and releases the query.
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new PendingCommandsCallable(this, query), continuation);
  }

  @Override
  public Object insert(final VehicleData data, Continuation continuation) {
    // The SQL is INSERT OR REPLACE, so a record that conflicts with an existing row on a unique or
    // primary-key constraint replaces that row instead of failing.
    return CoroutinesRoom.execute(this.database, true, new InsertCallable(this, data), continuation);
  }

  /**
   * Binds one VehicleData into the 23 placeholders of createQuery's statement. Each bind index
   * must match the column's position in that column list, so adding or reordering a column means
   * changing both together, along with the two read mappers.
   */
  static class InsertionAdapter extends EntityInsertionAdapter<VehicleData> {
    public final VehicleDataDao_Impl dao;

    public InsertionAdapter(VehicleDataDao_Impl dao, CustomerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, VehicleData data) {
        // Each nullable value follows the same pattern: bindNull when the value is absent,
        // bindString otherwise. This way bindString is only ever given non-null text.
        if (data.vehicleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, data.vehicleId);
        }

        // the capture date is stored through the type converter's string form
        VehicleDataDao_Impl.getTypeConverter(this.dao);
        String text;
        // DateTime.toString produces the ISO-8601 text that DateTime.parse reads back in both read
        // callables.
        if (data.captureDate != null) {
            text = data.captureDate.toString();
        } else {
            text = null;
        }

        if (text == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, text);
        }

        text = VehicleDataDao_Impl.typeToString(data.type);
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, text);
        }

        // Measure fields are stored as JSON text, and the encoder depends on the value kind.
        // Mileage and vehicleSpeed use toJsonInteger. FuelLevel, stateOfCharge and batteryLevel
        // use toJsonFloat. The lock, door, engine and charger flags use toJsonBoolean. The read
        // side calls the matching fromJson method for each column, so each encoder and its decoder
        // have to change together.
        String json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonInteger(data.mileage);
        if (json == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonFloat(data.fuelLevel);
        if (json == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonFloat(data.stateOfCharge);
        if (json == null) {
            statement.bindNull(6);
        } else {
            statement.bindString(6, json);
        }

        DatabaseTypeConverter converter = VehicleDataDao_Impl.getTypeConverter(this.dao);
        // Location has no dedicated to-JSON method on the converter. Instead it is serialized with
        // a Moshi adapter for the parameterized type Measure<Location>, owned by VehicleData,
        // taken from the converter's Moshi instance. Reads decode it with fromJsonLocation.
        java.lang.reflect.Type locationType = Types.newParameterizedTypeWithOwner(VehicleData.class, VehicleData.Measure.class, Location.class);
        json = null;
        // A null location leaves json null, so the column gets SQL NULL rather than the JSON text
        // null.
        if (data.location != null) {
            json = converter.getJsonParser().getMoshi().adapter(locationType).toJson(data.location);
        }

        if (json == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorLockFL);
        if (json == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorLockFR);
        if (json == null) {
            statement.bindNull(9);
        } else {
            statement.bindString(9, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorLockRL);
        if (json == null) {
            statement.bindNull(10);
        } else {
            statement.bindString(10, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorLockRR);
        if (json == null) {
            statement.bindNull(11);
        } else {
            statement.bindString(11, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorCloseFL);
        if (json == null) {
            statement.bindNull(12);
        } else {
            statement.bindString(12, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorCloseFR);
        if (json == null) {
            statement.bindNull(13);
        } else {
            statement.bindString(13, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorCloseRL);
        if (json == null) {
            statement.bindNull(14);
        } else {
            statement.bindString(14, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.doorCloseRR);
        if (json == null) {
            statement.bindNull(15);
        } else {
            statement.bindString(15, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.engineRunning);
        if (json == null) {
            statement.bindNull(16);
        } else {
            statement.bindString(16, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonBoolean(data.connectedToCharger);
        if (json == null) {
            statement.bindNull(17);
        } else {
            statement.bindString(17, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonInteger(data.vehicleSpeed);
        if (json == null) {
            statement.bindNull(18);
        } else {
            statement.bindString(18, json);
        }

        json = VehicleDataDao_Impl.getTypeConverter(this.dao).toJsonFloat(data.batteryLevel);
        if (json == null) {
            statement.bindNull(19);
        } else {
            statement.bindString(19, json);
        }

        // Command names are written inline with the same spellings stringToCommand accepts. A null
        // command binds NULL, which is exactly what getPendingCommands filters out.
        VehicleData.Command command = data.command;
        if (command == null) {
            statement.bindNull(20);
        } else {
            String commandValue;
            switch (command) {
                case Unlock:
                    commandValue = "Unlock";
                    break;
                case Lock:
                    commandValue = "Lock";
                    break;
                case Connect:
                    commandValue = "Connect";
                    break;
                case Disconnect:
                    commandValue = "Disconnect";
                    break;
                case CloseWindows:
                    commandValue = "CloseWindows";
                    break;
                default:
                    throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + command);
            }

            statement.bindString(20, commandValue);
        }

        // The last three plain strings are bound unchanged. Note that providerKeyId goes into the
        // column named provider_key_id.
        text = data.code;
        if (text == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, text);
        }

        text = data.providerKeyId;
        if (text == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, text);
        }

        // Key is also the only column the deletion adapter matches on.
        text = data.key;
        if (text == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, text);
        }

    }

    @Override
    public final String createQuery() {
        // The column order here fixes the meaning of bind indexes 1 through 23 in bind. Backticks
        // quote each name as an identifier, including `key`.
        return "INSERT OR REPLACE INTO `vehicle_data` (`vehicleId`,`captureDate`,`type`,`mileage`,`fuelLevel`,`stateOfCharge`,`location`,`doorLockFL`,`doorLockFR`,`doorLockRL`,`doorLockRR`,`doorCloseFL`,`doorCloseFR`,`doorCloseRL`,`doorCloseRR`,`engineRunning`,`connectedToCharger`,`vehicleSpeed`,`batteryLevel`,`command`,`code`,`provider_key_id`,`key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
  }

  /**
   * Binds only the key, so a delete removes whatever rows share that key, no matter what the
   * record's other fields hold. A null key binds NULL, and since `key = NULL` matches nothing, no
   * row is deleted.
   */
  static class DeletionAdapter extends EntityDeletionOrUpdateAdapter<VehicleData> {
    public DeletionAdapter(CustomerDatabase database) {
        super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, VehicleData data) {
        if (data.key == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, data.key);
        }

    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `vehicle_data` WHERE `key` = ?";
    }
  }

  /**
   * Work item for insert. It holds the record and the DAO, so call can reach the DAO's database
   * and insertion adapter on whichever thread CoroutinesRoom runs it.
   */
  static class InsertCallable implements Callable<Unit> {
    public final VehicleData data;
    public final VehicleDataDao_Impl dao;

    public InsertCallable(VehicleDataDao_Impl dao, VehicleData data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        // beginTransaction must come before the write, and endTransaction always runs in finally.
        // setTransactionSuccessful is reached only if the insert returns normally. If the insert
        // throws, endTransaction rolls the write back and the exception propagates to the caller's
        // coroutine.
        database.beginTransaction();

        try {
            this.dao.insertionAdapter.insert(this.data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        // Unit.INSTANCE is the value the Kotlin-facing insert completes with once the transaction
        // has ended.
        return Unit.INSTANCE;
    }
  }

  /**
   * Work item for delete. It is built the same way as InsertCallable but goes through the deletion
   * adapter.
   */
  static class DeleteCallable implements Callable<Unit> {
    public final VehicleData data;
    public final VehicleDataDao_Impl dao;

    public DeleteCallable(VehicleDataDao_Impl dao, VehicleData data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        // Uses the same commit-or-roll-back order as InsertCallable: a failure inside handle skips
        // setTransactionSuccessful, so endTransaction discards the delete.
        database.beginTransaction();

        try {
            this.dao.deletionAdapter.handle(this.data);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return Unit.INSTANCE;
    }
  }

  /**
   * Runs the prepared query and maps each row to a VehicleData. For getLatestByType, the query's
   * LIMIT keeps the list to zero or one element.
   */
  static class LatestByTypeCallable implements Callable<List<VehicleData>> {
    public final VehicleDataDao_Impl dao;
    public final RoomSQLiteQuery query;

    public LatestByTypeCallable(VehicleDataDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<VehicleData> call() {
        // False tells DBUtil not to copy the cursor into memory. Rows are read directly from it,
        // and the cursor is closed in finally.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        ArrayList<VehicleData> list;
        try {
            // Column indexes are resolved by name once, before the loop. getColumnIndexOrThrow
            // throws if the result lacks any expected column, so a mismatch between this mapper
            // and the table fails before any row is built.
            int vehicleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleId");
            int captureDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "captureDate");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int fuelLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fuelLevel");
            int stateOfChargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stateOfCharge");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int doorLockFLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockFL");
            int doorLockFRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockFR");
            int doorLockRLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockRL");
            int doorLockRRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockRR");
            int doorCloseFLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseFL");
            int doorCloseFRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseFR");
            int doorCloseRLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseRL");
            int doorCloseRRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseRR");
            int engineRunningIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engineRunning");
            int connectedToChargerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectedToCharger");
            int vehicleSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleSpeed");
            int batteryLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryLevel");
            int commandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int providerKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider_key_id");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            // getCount sizes the list up front. With this query's LIMIT 1, that is at most one
            // element.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String vehicleId = cursor.isNull(vehicleIdIndex) ? null : cursor.getString(vehicleIdIndex);
                String value = cursor.isNull(captureDateIndex) ? null : cursor.getString(captureDateIndex);

                // the capture date is read through the type converter's string form
                VehicleDataDao_Impl.getTypeConverter(this.dao);
                DateTime captureDate;
                if (value != null) {
                    // Parses the ISO-8601 text the insertion adapter wrote with DateTime.toString.
                    captureDate = DateTime.parse(value);
                } else {
                    captureDate = null;
                }
                // VehicleData needs a capture date. A row with a NULL captureDate throws
                // IllegalStateException, so the call fails as a whole instead of returning a
                // partial list; finally still closes the cursor.
                if (captureDate == null) {
                    throw new IllegalStateException("Expected non-null org.joda.time.DateTime, but it was null.");
                }

                // Type text that is not one of the three stored names throws from stringToType at
                // this point.
                VehicleData.Type type = VehicleDataDao_Impl.stringToType(this.dao, cursor.getString(typeIndex));
                value = cursor.isNull(mileageIndex) ? null : cursor.getString(mileageIndex);
                // Each Measure column is read as text, or null when the column is NULL. It is then
                // decoded by the converter method that mirrors its encoder in the insertion
                // adapter: integer here, then float, location or boolean for the columns that
                // follow.
                VehicleData.Measure mileage = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonInteger(value);
                value = cursor.isNull(fuelLevelIndex) ? null : cursor.getString(fuelLevelIndex);
                VehicleData.Measure fuelLevel = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(stateOfChargeIndex) ? null : cursor.getString(stateOfChargeIndex);
                VehicleData.Measure stateOfCharge = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
                VehicleData.Measure location = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonLocation(value);
                value = cursor.isNull(doorLockFLIndex) ? null : cursor.getString(doorLockFLIndex);
                VehicleData.Measure doorLockFL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockFRIndex) ? null : cursor.getString(doorLockFRIndex);
                VehicleData.Measure doorLockFR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockRLIndex) ? null : cursor.getString(doorLockRLIndex);
                VehicleData.Measure doorLockRL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockRRIndex) ? null : cursor.getString(doorLockRRIndex);
                VehicleData.Measure doorLockRR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseFLIndex) ? null : cursor.getString(doorCloseFLIndex);
                VehicleData.Measure doorCloseFL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseFRIndex) ? null : cursor.getString(doorCloseFRIndex);
                VehicleData.Measure doorCloseFR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseRLIndex) ? null : cursor.getString(doorCloseRLIndex);
                VehicleData.Measure doorCloseRL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseRRIndex) ? null : cursor.getString(doorCloseRRIndex);
                VehicleData.Measure doorCloseRR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(engineRunningIndex) ? null : cursor.getString(engineRunningIndex);
                VehicleData.Measure engineRunning = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(connectedToChargerIndex) ? null : cursor.getString(connectedToChargerIndex);
                VehicleData.Measure connectedToCharger = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(vehicleSpeedIndex) ? null : cursor.getString(vehicleSpeedIndex);
                VehicleData.Measure vehicleSpeed = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonInteger(value);
                value = cursor.isNull(batteryLevelIndex) ? null : cursor.getString(batteryLevelIndex);
                VehicleData.Measure batteryLevel = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                // Decodes the command with the same five names the insertion adapter's inline
                // switch writes.
                VehicleData.Command command = VehicleDataDao_Impl.stringToCommand(this.dao, cursor.getString(commandIndex));
                String code;
                if (cursor.isNull(codeIndex)) {
                    code = null;
                } else {
                    code = cursor.getString(codeIndex);
                }

                String providerKeyId;
                if (cursor.isNull(providerKeyIdIndex)) {
                    providerKeyId = null;
                } else {
                    providerKeyId = cursor.getString(providerKeyIdIndex);
                }

                String key;
                if (cursor.isNull(keyIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyIndex);
                }

                // Arguments follow the constructor's order, which is also the column order of the
                // insert statement.
                list.add(new VehicleData(vehicleId, captureDate, type, mileage, fuelLevel, stateOfCharge, location, doorLockFL, doorLockFR, doorLockRL, doorLockRR, doorCloseFL, doorCloseFR, doorCloseRL, doorCloseRR, engineRunning, connectedToCharger, vehicleSpeed, batteryLevel, command, code, providerKeyId, key));
            }
        } finally {
            // Closing the cursor and releasing the query run even when mapping throws. release
            // hands the RoomSQLiteQuery back to Room's shared pool, so this callable's query must
            // not be reused after call returns.
            cursor.close();
            this.query.release();
        }

        return list;
    }
  }

  /**
   * Row mapping is identical to LatestByTypeCallable; only the query that produced the cursor
   * differs. A column added to one mapper has to be added to both.
   */
  static class PendingCommandsCallable implements Callable<List<VehicleData>> {
    public final VehicleDataDao_Impl dao;
    public final RoomSQLiteQuery query;

    public PendingCommandsCallable(VehicleDataDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<VehicleData> call() {
        // Rows arrive oldest first because of the query's ORDER BY, and the list keeps that order.
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false);
        ArrayList<VehicleData> list;
        try {
            int vehicleIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleId");
            int captureDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "captureDate");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int mileageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
            int fuelLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "fuelLevel");
            int stateOfChargeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stateOfCharge");
            int locationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "location");
            int doorLockFLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockFL");
            int doorLockFRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockFR");
            int doorLockRLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockRL");
            int doorLockRRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorLockRR");
            int doorCloseFLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseFL");
            int doorCloseFRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseFR");
            int doorCloseRLIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseRL");
            int doorCloseRRIndex = CursorUtil.getColumnIndexOrThrow(cursor, "doorCloseRR");
            int engineRunningIndex = CursorUtil.getColumnIndexOrThrow(cursor, "engineRunning");
            int connectedToChargerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "connectedToCharger");
            int vehicleSpeedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "vehicleSpeed");
            int batteryLevelIndex = CursorUtil.getColumnIndexOrThrow(cursor, "batteryLevel");
            int commandIndex = CursorUtil.getColumnIndexOrThrow(cursor, "command");
            int codeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "code");
            int providerKeyIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "provider_key_id");
            int keyIndex = CursorUtil.getColumnIndexOrThrow(cursor, "key");
            // The list may hold any number of rows, one per pending command for the vehicle.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String vehicleId = cursor.isNull(vehicleIdIndex) ? null : cursor.getString(vehicleIdIndex);
                String value = cursor.isNull(captureDateIndex) ? null : cursor.getString(captureDateIndex);

                // the capture date is read through the type converter's string form
                VehicleDataDao_Impl.getTypeConverter(this.dao);
                DateTime captureDate;
                if (value != null) {
                    captureDate = DateTime.parse(value);
                } else {
                    captureDate = null;
                }
                // A pending-command row still needs a capture date. Without one, the whole call
                // fails with IllegalStateException.
                if (captureDate == null) {
                    throw new IllegalStateException("Expected non-null org.joda.time.DateTime, but it was null.");
                }

                VehicleData.Type type = VehicleDataDao_Impl.stringToType(this.dao, cursor.getString(typeIndex));
                value = cursor.isNull(mileageIndex) ? null : cursor.getString(mileageIndex);
                VehicleData.Measure mileage = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonInteger(value);
                value = cursor.isNull(fuelLevelIndex) ? null : cursor.getString(fuelLevelIndex);
                VehicleData.Measure fuelLevel = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(stateOfChargeIndex) ? null : cursor.getString(stateOfChargeIndex);
                VehicleData.Measure stateOfCharge = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
                VehicleData.Measure location = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonLocation(value);
                value = cursor.isNull(doorLockFLIndex) ? null : cursor.getString(doorLockFLIndex);
                VehicleData.Measure doorLockFL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockFRIndex) ? null : cursor.getString(doorLockFRIndex);
                VehicleData.Measure doorLockFR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockRLIndex) ? null : cursor.getString(doorLockRLIndex);
                VehicleData.Measure doorLockRL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorLockRRIndex) ? null : cursor.getString(doorLockRRIndex);
                VehicleData.Measure doorLockRR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseFLIndex) ? null : cursor.getString(doorCloseFLIndex);
                VehicleData.Measure doorCloseFL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseFRIndex) ? null : cursor.getString(doorCloseFRIndex);
                VehicleData.Measure doorCloseFR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseRLIndex) ? null : cursor.getString(doorCloseRLIndex);
                VehicleData.Measure doorCloseRL = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(doorCloseRRIndex) ? null : cursor.getString(doorCloseRRIndex);
                VehicleData.Measure doorCloseRR = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(engineRunningIndex) ? null : cursor.getString(engineRunningIndex);
                VehicleData.Measure engineRunning = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(connectedToChargerIndex) ? null : cursor.getString(connectedToChargerIndex);
                VehicleData.Measure connectedToCharger = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonBoolean(value);
                value = cursor.isNull(vehicleSpeedIndex) ? null : cursor.getString(vehicleSpeedIndex);
                VehicleData.Measure vehicleSpeed = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonInteger(value);
                value = cursor.isNull(batteryLevelIndex) ? null : cursor.getString(batteryLevelIndex);
                VehicleData.Measure batteryLevel = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                // Because of the query's NOT NULL filter, every row read here has command text.
                // stringToCommand either returns one of the five constants or throws.
                VehicleData.Command command = VehicleDataDao_Impl.stringToCommand(this.dao, cursor.getString(commandIndex));
                String code;
                if (cursor.isNull(codeIndex)) {
                    code = null;
                } else {
                    code = cursor.getString(codeIndex);
                }

                String providerKeyId;
                if (cursor.isNull(providerKeyIdIndex)) {
                    providerKeyId = null;
                } else {
                    providerKeyId = cursor.getString(providerKeyIdIndex);
                }

                String key;
                if (cursor.isNull(keyIndex)) {
                    key = null;
                } else {
                    key = cursor.getString(keyIndex);
                }

                // Each row becomes one VehicleData, appended in cursor order so the oldest pending
                // command is first.
                list.add(new VehicleData(vehicleId, captureDate, type, mileage, fuelLevel, stateOfCharge, location, doorLockFL, doorLockFR, doorLockRL, doorLockRR, doorCloseFL, doorCloseFR, doorCloseRL, doorCloseRR, engineRunning, connectedToCharger, vehicleSpeed, batteryLevel, command, code, providerKeyId, key));
            }
        } finally {
            // The cursor is closed and the pooled query released on success and on failure alike,
            // so a row that throws during mapping leaves no open cursor.
            cursor.close();
            this.query.release();
        }

        return list;
    }
  }
}
