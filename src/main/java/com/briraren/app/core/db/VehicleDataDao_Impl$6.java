package com.briraren.app.core.db;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.briraren.app.core.manager.car.VehicleData;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.joda.time.DateTime;

/**
 * Maps the rows of the getPendingCommands query. The list keeps the query's oldest-first order.
 */
class VehicleDataDao_Impl$6 implements Callable<List<VehicleData>> {
    public final VehicleDataDao_Impl dao;
    public final RoomSQLiteQuery query;

    public VehicleDataDao_Impl$6(VehicleDataDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final List<VehicleData> call() {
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
            // Sized from the row count, so filling it never regrows the list.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                String vehicleId = cursor.isNull(vehicleIdIndex) ? null : cursor.getString(vehicleIdIndex);
                String value = cursor.isNull(captureDateIndex) ? null : cursor.getString(captureDateIndex);

                // the capture date is read through the type converter's string form
                VehicleDataDao_Impl.getTypeConverter(this.dao);
                DateTime captureDate;
                if (value != null) {
                    // Parses the text the insertion adapter wrote with DateTime.toString. A
                    // malformed value throws and aborts the whole read.
                    captureDate = DateTime.parse(value);
                } else {
                    captureDate = null;
                }
                // captureDate is required. A row with NULL here fails the query instead of being
                // skipped.
                if (captureDate == null) {
                    throw new IllegalStateException("Expected non-null org.joda.time.DateTime, but it was null.");
                }

                // Unknown text in the type column makes stringToType throw, ending the read.
                VehicleData.Type type = VehicleDataDao_Impl.stringToType(this.dao, cursor.getString(typeIndex));
                value = cursor.isNull(mileageIndex) ? null : cursor.getString(mileageIndex);
                VehicleData.Measure mileage = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonInteger(value);
                value = cursor.isNull(fuelLevelIndex) ? null : cursor.getString(fuelLevelIndex);
                VehicleData.Measure fuelLevel = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(stateOfChargeIndex) ? null : cursor.getString(stateOfChargeIndex);
                VehicleData.Measure stateOfCharge = VehicleDataDao_Impl.getTypeConverter(this.dao).fromJsonFloat(value);
                value = cursor.isNull(locationIndex) ? null : cursor.getString(locationIndex);
                // Counterpart of the Moshi location write in the insertion adapter.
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
                // The query keeps only rows with a command, so this is not null here. A name
                // stringToCommand does not know still throws.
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

                // Arguments must follow the constructor order. Many are Measure values of the same
                // type, so a swapped pair still compiles.
                list.add(new VehicleData(vehicleId, captureDate, type, mileage, fuelLevel, stateOfCharge, location, doorLockFL, doorLockFR, doorLockRL, doorLockRR, doorCloseFL, doorCloseFR, doorCloseRL, doorCloseRR, engineRunning, connectedToCharger, vehicleSpeed, batteryLevel, command, code, providerKeyId, key));
            }
        } finally {
            // Runs even when a row fails to parse, so the cursor is closed on every path.
            cursor.close();
            this.query.release();
        }

        return list;
    }
}
