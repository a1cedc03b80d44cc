/*
 * Reads, saves and removes LogAction rows with ActiveAndroid, with bulk operations keyed on the
 * SyncState column. deleteByState removes every row in a state in one statement, findAllByState
 * lists them, and updateAll saves a batch inside one transaction.
 */
package com.callebex.sdk.database.dao;

import androidx.annotation.NonNull;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.callebex.sdk.database.LogAction;
import com.callebex.sdk.service.object.SyncState;

import java.util.List;

public class LogActionDao implements Dao<LogAction> {
    public void deleteByState(final SyncState syncState) {
        new Delete().from(LogAction.class)
                .where("SyncState = ?", syncState)
                .execute();
    }

    public List<LogAction> findAll() {
        return new Select()
                .from(LogAction.class)
                .execute();
    }

    public List<LogAction> findAllByState(final SyncState syncState) {
        return new Select()
                .from(LogAction.class)
                .where("SyncState = ?", syncState)
                .execute();
    }

    public void updateAll(List<LogAction> logActions) {
        // All saves share one transaction; if any save throws, setTransactionSuccessful is skipped
        // and endTransaction in the finally block leaves the whole batch uncommitted. An empty
        // list commits an empty transaction.
        ActiveAndroid.beginTransaction();
        try {
            for(LogAction item : logActions) {
                this.update(item);
            }

            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    public void delete(@NonNull final LogAction entity) {
        entity.delete();
    }

    public LogAction findById(final long id) {
        return new Select()
                .from(LogAction.class)
                .where("_id = ?", id)
                .executeSingle();
    }

    public Long insert(@NonNull final LogAction entity) {
        return entity.save();
    }

    public void update(@NonNull final LogAction entity) {
        entity.save();
    }
}
