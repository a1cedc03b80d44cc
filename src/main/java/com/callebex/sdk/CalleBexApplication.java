/*
 * Keeps one bound CalleBexService for the app and returns that same object from the Api, Ble, Core
 * and Nfc getters, or null before the first connection. Callers that must wait register a
 * ServiceStateCallback. dispatchServiceState drains that queue when onServiceConnected sets the
 * bound flag, or at once on registration if the flag is already set. Each callback is posted to
 * the main looper and then dropped from the queue, so it runs once per registration. A
 * disconnection clears the flag and requests the binding again. The notification accessors defer
 * to KeycoreApplication.
 */
package com.callebex.sdk;

import android.app.ActivityManager;
import android.app.Notification;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.service.Api;
import com.callebex.sdk.service.Ble;
import com.callebex.sdk.service.Core;
import com.callebex.sdk.service.Nfc;
import com.callebex.sdk.service.CalleBexService;
import com.callebex.sdk.service.core.callback.ServiceStateCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Binds CalleBexService from the main process only, and hands its instance to callbacks queued
 * until the binding completes.
 */
public class CalleBexApplication extends KeycoreApplication implements ICalleBexApplication, OtaNotificationInterface {

    private final static String TAG = "CalleBexApplication";
    /**
     * Tied to the main looper, so callbacks run on the UI thread whichever thread triggers the
     * dispatch.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private CalleBexService mCalleBexService;
    /**
     * Set only in onServiceConnected and cleared on disconnect; setOnListenService uses it to
     * choose between dispatching now and waiting.
     */
    private boolean isBounded = false;
    /**
     * Callbacks waiting for the service; each is removed once its task has been posted.
     */
    private ArrayList<ServiceStateCallback> serviceStateListeners = new ArrayList<>();
    private ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            try {
                // A binder of another type throws ClassCastException here, which the catch below
                // only logs, leaving the flag unset.
                CalleBexService.SekorBinder binder = (CalleBexService.SekorBinder) service;
                if (binder != null) {
                    OtaLogger.log(Log.INFO, TAG, "onServiceConnected()");
                    mCalleBexService = binder.getService();
                    isBounded = true;
                    // Runs after both fields are set, so the posted tasks find the instance and
                    // new registrations dispatch immediately.
                    dispatchServiceState();
                } else {
                    OtaLogger.log(Log.ERROR, TAG, "onServiceConnected() but could not get service instance from IBinder.class");
                }
            } catch (Exception e) {
                OtaLogger.log(Log.ERROR, TAG, "onServiceConnected() Binding another service ?");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            // mCalleBexService is not cleared, so the getters keep returning the previous instance
            // until a new connection replaces it.
            OtaLogger.log(Log.INFO, TAG, "Service has been disconnected, try to reconnect now...");
            isBounded = false;
            // Reuses the same connection object, so the next onServiceConnected refills the
            // instance and flushes any callbacks queued meanwhile.
            boundService();
        }
    };

    /** ************************************************************************
     * Lifecycle
     * ************************************************************************/

    private void boundService() {
        Intent service = new Intent(this, CalleBexService.class);
        // BIND_AUTO_CREATE creates the service if it is not already running.
        bindService(service, mConnection, Context.BIND_AUTO_CREATE);
    }

    private void dispatchServiceState() {
        // Iterates over a shallow copy because the loop removes entries from the real list, which
        // would otherwise throw ConcurrentModificationException.
        for (final ServiceStateCallback serviceStateCallback : (ArrayList<ServiceStateCallback>) serviceStateListeners.clone()) {
            if (serviceStateCallback == null) {
                return;
            }
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // Reads mCalleBexService when the posted task runs on the main thread, not when
                    // it is posted.
                    serviceStateCallback.onServiceReady(mCalleBexService);
                }
            });
            // Removes one occurrence, so a callback registered twice is posted twice, once for
            // each entry in the copy.
            serviceStateListeners.remove(serviceStateCallback);
        }
    }

    /** ************************************************************************
     * Helpers
     * ************************************************************************/

    private CalleBexService getCalleBexService() {
        // Null until the first onServiceConnected, so the public getters can return null early in
        // startup.
        if (mCalleBexService == null) {
            OtaLogger.log(Log.ERROR, TAG, "CalleBexService not yet ready...");
            return null;
        }
        return this.mCalleBexService;
    }

    /**
     * Finds the process entry whose pid matches this one and compares its name with the package
     * name, which is the default process name. For example, a process named "com.example:remote"
     * gives false. If the pid is not in the list, mainProcess stays empty and the result is false.
     */
    private boolean isApplicationMainProcess() {
        String packageName = getApplicationContext().getPackageName();
        int myPid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager)this.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = activityManager.getRunningAppProcesses();
        if (processInfos == null || processInfos.isEmpty()) {
            // With no process list to check, the current process is treated as the main one so
            // that binding still happens.
            return true;
        }
        String mainProcess = "";
        for (ActivityManager.RunningAppProcessInfo appProcess : processInfos) {
            if (appProcess.pid == myPid) {
                mainProcess = appProcess.processName;
                break;
            }
        }
        return packageName.equalsIgnoreCase(mainProcess);
    }

    /**************************************************************************
     * Keycore life cycle
     *************************************************************************/

    @Override
    public Api getApi() {
        // The same object serves all four interfaces; each getter shares the null case above.
        return getCalleBexService();
    }

    @Override
    public Ble getBle() {
        return getCalleBexService();
    }

    @Override
    public Core getCore() {
        return getCalleBexService();
    }

    @Override
    public Nfc getNfc() {
        return getCalleBexService();
    }

    /**
     * All four callback variants queue the same listener, which receives the whole CalleBexService.
     */
    @Override
    public void getApi(ServiceStateCallback serviceStateCallback) {
        setOnListenService(serviceStateCallback);
    }

    @Override
    public void getBle(ServiceStateCallback serviceStateCallback) {
        setOnListenService(serviceStateCallback);
    }

    @Override
    public void getCore(ServiceStateCallback serviceStateCallback) {
        setOnListenService(serviceStateCallback);
    }

    @Override
    public void getNfc(ServiceStateCallback serviceStateCallback) {
        setOnListenService(serviceStateCallback);
    }

    @Override
    public void setOnListenService(ServiceStateCallback serviceStateCallback) {
        if (serviceStateCallback == null) {
            return;
        }
        serviceStateListeners.add(serviceStateCallback);
        // When not yet bound, the callback waits in the queue until onServiceConnected dispatches
        // it.
        if (isBounded){
            dispatchServiceState();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes never bind, so callbacks registered there stay queued and are never
        // called.
        if (!isApplicationMainProcess()) {
            OtaLogger.log(Log.WARN, TAG, "CalleBexApplication detected non regular thread start, not binding again to service");
            return;
        }
        // Queued ahead of any user callback so that the first connection is logged.
        serviceStateListeners.add(new ServiceStateCallback() {
            @Override
            public void onServiceReady(final CalleBexService service) {
                OtaLogger.log(Log.WARN, TAG, "onServiceReady()");
            }
        });
        // The flag is normally false on first creation, so this binds; the else branch only
        // flushes the queue if a connection already exists.
        if (!isBounded) {
            boundService();
        } else {
            dispatchServiceState();
        }
    }

    /**************************************************************************
     * Notification
     *************************************************************************/

    @Override
    public Notification getNotification() {
        return super.getNotification();
    }

    @Override
    public void setNotification(Notification notification) {
        super.setNotification(notification);
    }
}
