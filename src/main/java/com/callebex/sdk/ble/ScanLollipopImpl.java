/*
 * Scans for one Bluetooth LE device by name through the platform BluetoothLeScanner and reports to
 * the OtaScanCallback given at construction. scan() sets the shared flags under locker, builds
 * ScanSettings from the caller's scan mode, arms a 6 second timer when limited, and starts the
 * scanner with a lazily created callback. Matching results, scanner failures and the timer all end
 * in the private stopScan. It cancels the timer, stops the scanner, discards the callback and lets
 * onCycleEnd choose onDeviceNotFound or onScanStopped. The scanner object is fetched again from
 * the adapter on each start and stop.
 */
package com.callebex.sdk.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.callebex.sdk.ble.parser.AdvertisementPacketParser;
import com.callebex.sdk.core.tool.OtaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class ScanLollipopImpl implements Scan {
    private static final String TAG = "ScanLollipopImpl";

    private final BluetoothAdapter bluetoothAdapter;
    /**
     * Reassigned on every start and stop, because getBluetoothLeScanner returns null while
     * Bluetooth is off. scan() reads this field after starting to detect that case.
     */
    private BluetoothLeScanner bluetoothLeScanner;
    private final Object locker = new Object(); // We need to have thread safety regarding of start/stop scanner from multiple thread

    private String deviceName;
    /**
     * Rebuilt by each scan() from its scanMode argument, whereas the filters are built once in the
     * constructor.
     */
    private ScanSettings scanSettings;
    private List<ScanFilter> scanFilters;
    /**
     * Created on demand and set back to null after each stop, so every scan registers a fresh
     * instance. The stop call must pass the same instance that started the scan, which is why it
     * is nulled only after stopScan.
     */
    private ScanCallback scanCallback;
    private boolean isScanning = false;
    private boolean isScanLimited = false;
    private boolean isDeviceFound = false;
    private Timer timer;
    private static final int TIME_OUT_SCANNING = 6000;

    private final OtaScanCallback otaScanCallback;

    public ScanLollipopImpl(final Context context, final OtaScanCallback otaScanCallback) {
        super();
        this.otaScanCallback = otaScanCallback;

        final BluetoothManager bluetoothManager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
        bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        initializeScanFilters();
    }

    private ScanCallback getScanCallback() {
        if (scanCallback == null) {
            scanCallback = new ScanCallback() {

                // Drops any result without a record or advertised name, and any whose name differs
                // from the target ignoring case. On a match it stops first, so onScanStopped is
                // reported before onDeviceFound. It then decodes tx power and version from the raw
                // record bytes.
                private void processResult(final ScanResult result) {
                    if (result != null && result.getScanRecord() != null && result.getScanRecord().getDeviceName() != null
                                && deviceName != null && deviceName.equalsIgnoreCase(result.getScanRecord().getDeviceName())) {
                        Log.d(TAG, "processResult: " + result.getScanRecord().getDeviceName());
                        isDeviceFound = true;
                        stopScan(true);

                        // Extract info from packet
                        int txPower = AdvertisementPacketParser.decodeTxPower(result.getScanRecord().getBytes());
                        float version = AdvertisementPacketParser.decodeVersion(result.getScanRecord().getBytes());

                        otaScanCallback.onDeviceFound(result.getDevice(), result.getRssi(), txPower, version);
                    }
                }

                @Override
                public void onBatchScanResults(final List<ScanResult> results) {
                    for (ScanResult result : results) {
                        processResult(result);
                    }
                }

                @Override
                public void onScanFailed(final int errorCode) {
                    // Even a limited scan is force-stopped here. The error code is only logged, so
                    // a limited scan without a match ends with onDeviceNotFound and an unlimited
                    // one with onScanStopped.
                    Log.w(TAG, "LE Scan Failed: " + errorCode);
                    stopScan(true);
                }

                @Override
                public void onScanResult(final int callbackType, final ScanResult result) {
                    processResult(result);
                }
            };
        }

        return scanCallback;
    }

    /**
     * A single filter with no criteria lets every advertisement through and leaves name matching
     * to processResult.
     */
    private void initializeScanFilters() {
        final ScanFilter scanFilter = new ScanFilter.Builder().build();
        scanFilters = new ArrayList<>();
        scanFilters.add(scanFilter);
    }

    /**
     * A limited scan with no match gives onDeviceNotFound and clears the limited flag. Any other
     * stopped scan gives onScanStopped with isDeviceFound reset.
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

    private void scanDevice(boolean enable) {
        OtaLogger.log(Log.INFO, TAG, enable ? "Start scan" : "Stop scan");

        if (enable) {
            // With no scanner, starting does nothing and leaves the failure for scan() to notice.
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            if (bluetoothLeScanner != null) {
                isScanning = true;

                bluetoothLeScanner.startScan(scanFilters, scanSettings, getScanCallback());
            }
        } else {
            bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();
            // The platform stop call is skipped when there is no scanner or the adapter is
            // disabled. The flags are still reset and onCycleEnd still runs, so the cycle is still
            // closed out.
            if (bluetoothLeScanner != null && bluetoothAdapter.isEnabled()) {
                bluetoothLeScanner.stopScan(getScanCallback());
            }
            isScanning = false;
            scanCallback = null;
            onCycleEnd();
        }
    }

    /**
     * One-shot timer on its own thread; after 6 seconds it force-stops a scan that is still
     * limited.
     */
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

    /**
     * Returns false while a scan runs. If the adapter yields no scanner, the flags are reset, the
     * timer is cancelled and false is returned without any OtaScanCallback call.
     */
    @Override
    public boolean scan(final String deviceName, final boolean isLimited, final int scanMode) {
        synchronized (locker) {
            if (!isScanning) {
                OtaLogger.log(Log.VERBOSE, TAG, "scan for device " + deviceName + " with " + (isLimited ? "limited" : "unlimited") + " time");

                isScanning = true;
                isScanLimited = isLimited;
                this.deviceName = deviceName;
                isDeviceFound = false;
                scanSettings = new ScanSettings.Builder().setScanMode(scanMode).build();
                if (isLimited) {
                    startTimer();
                }
                scanDevice(true);
                if (bluetoothLeScanner == null) {
                    isScanning = false;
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
     * Only unlimited scans can be ended here; for a limited scan the private stopScan declines and
     * false comes back.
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
     * Common stop path, where forceStop lets the timer, a match or a failure end a limited scan.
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
