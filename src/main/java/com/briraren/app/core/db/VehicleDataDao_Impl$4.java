package com.briraren.app.core.db;

import androidx.room.RoomDatabase;

import com.briraren.app.core.manager.car.VehicleData;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one delete inside its own transaction.
 */
class VehicleDataDao_Impl$4 implements Callable<Unit> {
    public final VehicleData data;
    public final VehicleDataDao_Impl dao;

    public VehicleDataDao_Impl$4(VehicleDataDao_Impl dao, VehicleData data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            this.dao.deletionAdapter.handle(this.data);
            // Reached only if handle returns. On an exception, endTransaction rolls the delete
            // back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return Unit.INSTANCE;
    }
}
