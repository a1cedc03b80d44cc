/*
 * Scans for one Bluetooth LE device by name through the older BluetoothAdapter.startLeScan API,
 * with onLeScan receiving each advertisement. scan() sets the shared flags under locker, arms a 6
 * second timer for a limited scan and starts the adapter scan, undoing both if the adapter
 * refuses. A name match, the timer or the public stopScan() lead to the private stopScan. It
 * cancels the timer, stops the adapter scan and lets onCycleEnd choose between onDeviceNotFound
 * and onScanStopped.
 */
package com.callebex.sdk.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.callebex.sdk.ble.parser.AdvertisementPacketParser;
import com.callebex.sdk.core.tool.OtaLogger;

import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class ScanKitKatImpl implements Scan,BluetoothAdapter.LeScanCallback {
    private static final String TAG = "ScanKitKatImpl";

    private final BluetoothAdapter bluetoothAdapter;
    private final Object locker = new Object(); // We need to have thread safety regarding of start/stop scanner from multiple thread

    private String deviceName;
    private boolean isScanning = false;
    private boolean isScanLimited = false;
    private boolean isDeviceFound = false;
    private Timer timer;
    /**
     * Milliseconds before a limited scan is force-stopped, here 6 seconds.
     */
    private static final int TIME_OUT_SCANNING = 6000;

    private final OtaScanCallback otaScanCallback;

    /**
     * The adapter is fetched once from the system BluetoothManager, and every later start and stop
     * uses that same adapter.
     */
    public ScanKitKatImpl(final Context context, final OtaScanCallback otaScanCallback) {
        super();
        this.otaScanCallback = otaScanCallback;

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
    }

    /**
     * A limited scan that matched nothing reports onDeviceNotFound and drops its limited flag. Any
     * other ended scan, including a match, reports onScanStopped. No error code is carried on this
     * path.
     */
    private void onCycleEnd() {
        if (isScanLimited && !isScanning && !isDeviceFound) {
            OtaLogger.log(Log.DEBUG, TAG, "Limited scan cycle ended!");
            isScanLimited = false;
            otaScanCallback.onDeviceNotFound();
        } else if (!isScanning) {
            OtaLogger.log(Log.DEBUG, TAG, "Unlimited scan cycle ended!");
            isDeviceFound = false;
            otaScanCallback.onScanStopped();
        } else {
            OtaLogger.log(Log.DEBUG, TAG, "Cycle ended but process still on!");
        }
    }

    /**
     * Returns false only when startLeScan refuses. isScanning is reset then and onCycleEnd does
     * not run, so no OtaScanCallback method fires and scan() signals the failure by its return
     * value.
     */
    private boolean scanDevice(boolean enable) {
        OtaLogger.log(Log.INFO, TAG, enable ? "Start scan" : "Stop scan");

        if (enable) {
            isScanning = true;
            // startLeScan returns false when no scan started, e.g. with Bluetooth off.
            if (!bluetoothAdapter.startLeScan(this)) {
                isScanning = false;
                return false;
            }
        } else {
            isScanning = false;
            bluetoothAdapter.stopLeScan(this);
            onCycleEnd();
        }
        return true;
    }

    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isScanLimited) {
                    OtaLogger.log(Log.DEBUG, TAG, "Timer stop for scanning");
                    stopScan(true);
                }
            }
        }, TIME_OUT_SCANNING);
    }

    private void stopTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onLeScan(final BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        // The address only feeds the log line, with a placeholder when the device or its address
        // is null.
        final String address = (bluetoothDevice != null && bluetoothDevice.getAddress() != null) ? bluetoothDevice.getAddress() : "Unknown address";
        OtaLogger.log(Log.DEBUG, TAG, "Scan result: " + address);

        // Results with a null device are skipped. The name is decoded from the raw advertisement
        // bytes rather than read from the device object.
        if (bluetoothDevice != null) {
            // Extract info from packet
            int txPower = AdvertisementPacketParser.decodeTxPower(scanRecord);
            float version = AdvertisementPacketParser.decodeVersion(scanRecord);
            String deviceName = AdvertisementPacketParser.decodeDeviceName(scanRecord);

            OtaLogger.log(Log.DEBUG, TAG, "Device name: " + deviceName
                    + ", txPower:" + txPower + ", version: " + version);

            // The local deviceName shadows the target field, so the target is read as
            // this.deviceName. Stopping before onDeviceFound means onScanStopped is reported
            // first.
            if (deviceName != null && deviceName.equalsIgnoreCase(this.deviceName)) {
                isDeviceFound = true;
                stopScan(true);
                otaScanCallback.onDeviceFound(bluetoothDevice, rssi, txPower, version);
            }
        }
    }

    @Override
    public boolean scan(final String deviceName, final boolean isLimited, final int scanMode) {
        synchronized (locker) {
            if (!isScanning) {
                OtaLogger.log(Log.VERBOSE, TAG, "scan for device " + deviceName + " with " + (isLimited ? "limited" : "unlimited") + " time");

                isScanning = true;
                isScanLimited = isLimited;
                this.deviceName = deviceName;
                isDeviceFound = false;
                if (isLimited) {
                    startTimer();
                }
                // On a refused start, the timer armed just above is cancelled so it cannot later
                // force-stop a scan that never ran.
                if (!scanDevice(true)) {
                    stopTimer();
                    return false;
                }
                return true;
            } else {
                OtaLogger.log(Log.WARN, TAG, "Already scanning for device "+ this.deviceName);
                return false;
            }
        }
    }

    /**
     * Returns false for a limited scan, which only the timer or a match can end.
     */
    @Override
    public boolean stopScan() {
        synchronized (locker) {
            if (isScanning) {
                return stopScan(false);
            } else {
                OtaLogger.log(Log.WARN, TAG, "Can't stop scanning as scan already stopped");
                return false;
            }
        }
    }

    /**
     * Common stop for the public call, the timer and a match; forceStop overrides the limited-scan
     * rule.
     */
    private boolean stopScan(boolean forceStop) {
        // A limited scan is only stopped when forced
        if (!isScanLimited || forceStop) {
            OtaLogger.log(Log.VERBOSE, TAG, "Stop scanning");
            stopTimer();

            isScanning = false;
            scanDevice(false);
            return true;
        } else {
            OtaLogger.log(Log.WARN, TAG, "Can't stop scanning as scan is started with limited time");
            return false;
        }
    }
}
