package com.callebex.sdk.database.service;

import com.callebex.sdk.database.LogAction;
import com.callebex.sdk.database.dao.LogActionDao;
import com.callebex.sdk.service.object.SyncState;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

/**
 * Stores command logs, created in NEW state, and changes their sync state.
 */
public class LogActionService {

    // Dao
    private final LogActionDao logActionDao = new LogActionDao();

    /**
     * Change sync state on a given list and commit modifications in database.
     *
     * @param list      the list of object to change state
     * @param syncState the state to set
     */
    public void changeLogSyncState(List<LogAction> list, SyncState syncState) {
        // The state is changed in memory first, then one updateAll writes the whole list.
        for (LogAction logAction : list) {
            logAction.setSyncState(syncState);
        }
        this.logActionDao.updateAll(list);
    }

    /**
     * Create and save a new log action information.
     *
     * @param params         the input parameters
     * @param keyId          the technical id of the key
     * @param sender         the sender
     * @param notes          the optional notes
     * @param method         the command method
     * @param result         the command result
     * @param isCommandValid true if command was executed successfully otherwise false
     */
    public void createNewLog(String params, Long keyId, String sender, String notes, String method, String result, Boolean isCommandValid) {
        LogAction logAction = new LogAction();
        // Every log starts as NEW with the current time.
        logAction.setSyncState(SyncState.NEW);
        logAction.setDate(new DateTime().toDate());
        logAction.setInputParams(params);
        logAction.setKeyId(keyId);
        logAction.setSender(sender);
        logAction.setNotes(notes);
        logAction.setMethod(method);
        logAction.setResult(result);
        logAction.setSuccess(isCommandValid);
        this.logActionDao.insert(logAction);
    }

    /**
     * Delete the log actions whose synchronization is in progress.
     */
    public void deleteAllSynchronized() {
        // Removes only rows in SYNC_IN_PROGRESS state; rows in other states stay.
        this.logActionDao.deleteByState(SyncState.SYNC_IN_PROGRESS);
    }

    /**
     * Retrieve all log actions.
     *
     * @return all log actions in database
     */
    public List<LogAction> getAll() {
        return this.logActionDao.findAll();
    }

    /**
     * Returns the log actions in the given state.
     */
    public List<LogAction> getAllByState(SyncState state) {
        return this.logActionDao.findAllByState(state);
    }

    /**
     * Check if a previous command with synchronized statut stands in database and return the not synchronized ones.
     *
     * @return the pending log or null if in progress commands stand in database
     */
    public List<LogAction> getPendingLog() {

        List<LogAction> logActionPendingList = this.getAll();
        List<LogAction> logActionListToSend = new ArrayList<>();
        // A single SYNC_IN_PROGRESS row makes the whole call return null. Otherwise every row is
        // returned whatever its state, and an empty table gives an empty list.
        for (LogAction logAction : logActionPendingList) {
            if (logAction.getSyncState() == SyncState.SYNC_IN_PROGRESS) {
                return null; // cancel current request if an in progress one is found
            } else {
                logActionListToSend.add(logAction);
            }
        }
        return logActionListToSend;
    }
}
