package com.briraren.app.core.db;

import androidx.room.RoomDatabase;

import com.briraren.app.core.manager.car.VehicleData;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Runs one insert inside its own transaction.
 */
class VehicleDataDao_Impl$3 implements Callable<Unit> {
    public final VehicleData data;
    public final VehicleDataDao_Impl dao;

    public VehicleDataDao_Impl$3(VehicleDataDao_Impl dao, VehicleData data) {
        this.dao = dao;
        this.data = data;
    }

    @Override
    public final Unit call() {
        RoomDatabase database = this.dao.database;
        database.beginTransaction();

        try {
            this.dao.insertionAdapter.insert(this.data);
            // Marked successful only after insert returns. If insert throws, endTransaction rolls
            // the write back.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }

        return Unit.INSTANCE;
    }
}
