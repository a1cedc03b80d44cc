package com.callebex.sdk.ble.nordic;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothGatt;
import android.util.Log;

import java.lang.reflect.Method;

/**
 * The annotation only silences lint for the API 18 BLE calls; it adds no runtime version check.
 */
@TargetApi(18)
abstract class Gatt {
    private static final String TAG = "Gatt";

    // General error codes
    public static final int GATT_OK = 0;
    public static final int GATT_ERROR = 0x85; // 133
    public static final int GATT_INTERNAL_ERROR = 0x81; // 129
    public static final int GATT_CONN_FAIL_ESTABLISH = 0x3E; // 62 - device failed to establish a connection
    public static final int GATT_CONN_TIMEOUT = 0x08; // 0x08 = 8 = CONN TIMEOUT
    public static final int GATT_CONN_TERMINATE_PEER_USER = 0x13; // the connection was terminated by peripheral device
    public static final int GATT_CONN_TERMINATE_LOCAL_HOST = 0x16;

    public Gatt() {
    }

    /**
     * Converts the status codes to names.
     *
     * @param status the return values, as written in the Gatt class of the SDK.
     */
    public static String convertStatusCode(final int status) {
        // Only the named error codes are mapped; GATT_OK and any other value fall through, e.g. 0
        // gives "Status: 0".
        switch (status) {
            case GATT_ERROR:
                return "GATT_ERROR";
            case GATT_INTERNAL_ERROR:
                return "GATT_INTERNAL_ERROR";
            case GATT_CONN_FAIL_ESTABLISH:
                return "GATT_CONN_FAIL_ESTABLISH";
            case GATT_CONN_TIMEOUT:
                return "GATT_CONN_TIMEOUT";
            case GATT_CONN_TERMINATE_PEER_USER:
                return "GATT_CONN_TERMINATE_PEER_USER";
            case GATT_CONN_TERMINATE_LOCAL_HOST:
                return "GATT_CONN_TERMINATE_LOCAL_HOST";
            default:
                return "Status: " + status;
        }
    }

    /**
     * This method will clear the GATT cache for a specific GATT.
     */
    public static boolean refresh(final BluetoothGatt gatt) {
        // BluetoothGatt.refresh() is hidden from the public API, so it is looked up by reflection;
        // any lookup or invoke failure is caught and yields false.
        try {
            final Method refreshMethod = gatt.getClass().getMethod("refresh");
            if (refreshMethod != null)
                return (boolean) refreshMethod.invoke(gatt);
        } catch (final Exception e) {
            // getCause() is set for invocation failures; a missing method is logged without a
            // throwable.
            Log.e(TAG, "An exception occurred while performing: refresh", e.getCause());
        }
        return false;
    }

    /**
     * This method will clear the GATT cache for a specific GATT and log the result.
     */
    public static boolean refreshDeviceCache(final BluetoothGatt gatt) {
        /*
         * There is a refresh() method in BluetoothGatt class but it's hidden. We will call it using reflections.
         */
        try {
            // Same reflective call as refresh(), but the outcome is also written to the debug log.
            final Method refresh = gatt.getClass().getMethod("refresh");
            if (refresh != null) {
                final boolean success = (boolean) refresh.invoke(gatt);
                Log.d(TAG, String.format("refreshDeviceCache : %b", success));
                return success;
            }
        } catch (final Exception e) {
            Log.e(TAG, "An exception occurred while refreshing device: " + e.toString());
        }
        Log.d(TAG, String.format("refreshDeviceCache : false"));
        return false;
    }
}
