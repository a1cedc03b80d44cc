/*
 * Runs one-shot timeouts keyed by an integer id, with one java.util.Timer per id. When one fires,
 * it calls the subclass's onTimeOutReached with that id. Start and stop are synchronized on the
 * instance.
 */
package com.callebex.sdk.ble;

import android.util.Log;

import com.callebex.sdk.core.tool.OtaLogger;

import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

abstract class SdkBleTimer {

    private String TAG = "SdkBleTimer";

    /**
     * Durations in milliseconds, as Timer.schedule takes them.
     */
    protected static final int TIMEOUT_VEHICLE_DATA                     = 6000;
    protected static final int TIMEOUT_OPERATION_SHORT                  = 6000;
    protected static final int TIMEOUT_OPERATION_COMPLETED              = 6000;
    protected static final int TIMEOUT_OPERATION_LONG                   = 12000;

    private HashMap<Integer, Timer> timerList = new HashMap<>();

    public abstract void onTimeOutReached(final int id);

    public SdkBleTimer(final String tag) {
        this.TAG = tag;
    }

    /**
     * Starting an id that is already running is ignored, so its first deadline stands. The task
     * calls onTimeOutReached and then drops the entry, so the id can be started again.
     */
    public synchronized void startTimer(final int id, final int timeOut) {
        if(timerList.containsKey(id)) {
            OtaLogger.log(Log.WARN, TAG, "Timer already started with this ID");
            return;
        }

        OtaLogger.log(Log.VERBOSE, TAG, "Start timer with ID#" + id);
        timerList.put(id, new Timer());
        timerList.get(id).schedule(new TimerTask() {
            @Override
            public void run() {
                OtaLogger.log(Log.WARN, TAG, "Timeout reached for ID#" + id);
                onTimeOutReached(id);
                timerList.remove(id);
            }
        }, timeOut);
    }

    public synchronized void stopAllTimers() {
        OtaLogger.log(Log.VERBOSE, TAG, "Stop all timers");
        for (Timer timer : timerList.values()) {
            if(timer != null) {
                timer.cancel();
            }
        }
        timerList.clear();
    }

    /**
     * An unknown id, such as one that already fired or was stopped, is only logged.
     */
    public synchronized void stopTimer(final int id) {
        if(!timerList.containsKey(id)) {
            OtaLogger.log(Log.WARN, TAG, "Cannot stop timer because ID#" + id + " has not been registered");
            return;
        }
        if(timerList.get(id) != null) {
            OtaLogger.log(Log.VERBOSE, TAG, "Stop timer with ID#" + id);
            timerList.get(id).cancel();
            timerList.remove(id);
        } else {
            OtaLogger.log(Log.WARN, TAG, "Cannot stop timer because ID#" + id + " is null");
        }
    }
}
