package com.briraren.app.core.db;

import android.os.Build;
import android.os.CancellationSignal;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.briraren.app.core.manager.car.VehicleData;

import kotlin.coroutines.Continuation;

/**
 * Room access to the vehicle_data table. Writes go through the insertion and deletion adapters,
 * and reads map rows back in the numbered callables.
 */
public final class VehicleDataDao_Impl implements VehicleDataDao
{
  public final RoomDatabase database;

  public final EntityInsertionAdapter<VehicleData> insertionAdapter;

  public DatabaseTypeConverter typeConverter;

  public final EntityDeletionOrUpdateAdapter<VehicleData> deletionAdapter;

  public VehicleDataDao_Impl(CustomerDatabase database) {
    this.database = database;
    this.insertionAdapter = new VehicleDataDao_Impl$1(this, database);
    this.deletionAdapter = new VehicleDataDao_Impl$2(database);
  }

  /**
   * Writes the enum as its constant name, and null stays null. These strings must match the cases
   * in stringToType, or stored rows stop reading back.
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
    DatabaseTypeConverter converter;
    // Locking on the DAO makes concurrent binds and reads fetch the converter once, and all of
    // them share that instance.
    synchronized (dao) {
      if (dao.typeConverter == null) {
        dao.typeConverter = dao.database.getTypeConverter(DatabaseTypeConverter.class);
      }

      converter = dao.typeConverter;
    }

    return converter;
  }

  /**
   * Reverse of typeToString. Any stored text outside the three names throws, which fails the whole
   * query that read it.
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
   * Accepts exactly the names the insertion adapter writes for a command, so a renamed constant
   * leaves older rows unreadable.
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
    return CoroutinesRoom.execute(this.database, true, new VehicleDataDao_Impl$4(this, data), continuation);
  }

  @Override
  public Object getLatestByType(String vehicleId, VehicleData.Type type, Continuation continuation) {
    // Newest row of the given type for the vehicle. captureDate is stored as text, so this order
    // is textual and follows time only while all dates share one format and offset.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vehicle_data WHERE vehicleId = ? AND type = ? ORDER BY captureDate DESC LIMIT 1", 2);
    if (vehicleId == null) query.bindNull(1); else query.bindString(1, vehicleId);
    final String typeValue = typeToString(type);
    query.bindString(2, typeValue);
    int sdkVersion = Build.VERSION.SDK_INT;
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new VehicleDataDao_Impl$5(this, query), continuation);
  }

  @Override
  public Object getPendingCommands(final String vehicleId, Continuation continuation) {
    // Only rows carrying a command, oldest first, so commands come back in the order they were
    // captured.
    final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM vehicle_data WHERE vehicleId = ? AND command NOT NULL ORDER BY captureDate ASC", 1);
    if (vehicleId == null) {
      query.bindNull(1);
    } else {
      query.bindString(1, vehicleId);
    }

    int sdkVersion = Build.VERSION.SDK_INT;
    return CoroutinesRoom.execute(this.database, false, new CancellationSignal(), new VehicleDataDao_Impl$6(this, query), continuation);
  }

  @Override
  public Object insert(final VehicleData data, Continuation continuation) {
    return CoroutinesRoom.execute(this.database, true, new VehicleDataDao_Impl$3(this, data), continuation);
  }
}
