package com.briraren.app.core.db;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.briraren.app.core.manager.car.VehicleData;
import com.briraren.app.core.model.Location;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

/**
 * Binds one VehicleData into the insert statement. Each index is the position of its column in
 * createQuery (1 to 23), so the two must change together.
 */
class VehicleDataDao_Impl$1 extends EntityInsertionAdapter<VehicleData> {
    public final VehicleDataDao_Impl dao;

    public VehicleDataDao_Impl$1(VehicleDataDao_Impl dao, CustomerDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, VehicleData data) {
        // A missing value binds SQL NULL. Every nullable field below follows the same pattern.
        if (data.vehicleId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, data.vehicleId);
        }

        // the capture date is stored through the type converter's string form
        VehicleDataDao_Impl.getTypeConverter(this.dao);
        String text;
        if (data.captureDate != null) {
            // Stored as the DateTime text form, which both readers turn back with DateTime.parse.
            // A null date binds NULL here, but it makes the readers throw.
            text = data.captureDate.toString();
        } else {
            text = null;
        }

        if (text == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, text);
        }

        // The type is stored as its enum name, so it must stay readable by stringToType.
        text = VehicleDataDao_Impl.typeToString(data.type);
        if (text == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, text);
        }

        // Measure fields are stored as JSON text produced by the converter, and a null result
        // binds NULL.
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
        // Location is written as JSON through the converter's Moshi instance, which is consulted
        // only when a location is present.
        java.lang.reflect.Type locationType = Types.newParameterizedTypeWithOwner(VehicleData.class, VehicleData.Measure.class, Location.class);
        json = null;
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

        // Must write the same names stringToCommand accepts. A new Command constant needs a case
        // in both places, or binding it throws.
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

        text = data.code;
        if (text == null) {
            statement.bindNull(21);
        } else {
            statement.bindString(21, text);
        }

        // The field providerKeyId maps to the column provider_key_id.
        text = data.providerKeyId;
        if (text == null) {
            statement.bindNull(22);
        } else {
            statement.bindString(22, text);
        }

        // key is the only column the deletion adapter matches on.
        text = data.key;
        if (text == null) {
            statement.bindNull(23);
        } else {
            statement.bindString(23, text);
        }

    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a row that conflicts on a unique or primary key replaces the stored row
        // instead of failing the insert. The column list and the 23 placeholders must stay the
        // same length.
        return "INSERT OR REPLACE INTO `vehicle_data` (`vehicleId`,`captureDate`,`type`,`mileage`,`fuelLevel`,`stateOfCharge`,`location`,`doorLockFL`,`doorLockFR`,`doorLockRL`,`doorLockRR`,`doorCloseFL`,`doorCloseFR`,`doorCloseRL`,`doorCloseRR`,`engineRunning`,`connectedToCharger`,`vehicleSpeed`,`batteryLevel`,`command`,`code`,`provider_key_id`,`key`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
