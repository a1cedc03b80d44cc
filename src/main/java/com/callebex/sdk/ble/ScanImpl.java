/*
 * Scans for one Bluetooth LE device by advertised name through BluetoothLeScannerCompat and
 * reports the outcome to the OtaScanCallback given at construction. scan() records the target and
 * flags under locker, arms a 10 second timer for a limited scan, and starts the scanner with this
 * object as its callback. A name match in processResult, the timer or a scanner failure all end in
 * the private stopScan. That method cancels the timer, stops the scanner and lets onCycleEnd pick
 * the final callback. isScanning, isScanLimited and isDeviceFound are shared by all of these
 * paths.
 */
package com.callebex.sdk.ble;

import android.util.Log;

import com.callebex.sdk.ble.parser.AdvertisementPacketParser;
import com.callebex.sdk.core.tool.OtaLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanFilter;
import no.nordicsemi.android.support.v18.scanner.ScanRecord;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

public class ScanImpl extends ScanCallback implements Scan{
    private static final String TAG = "ScanImpl";

    private final Object locker = new Object(); // We need to have thread safety regarding of start/stop scanner from multiple thread

    private final BluetoothLeScannerCompat scanner;

    /**
     * Target set by scan() and compared, ignoring case, with each record's advertised name.
     */
    private String deviceName;
    /**
     * Set from scan() until a stop, and scan() refuses to start while it is true.
     */
    private boolean isScanning = false;
    /**
     * While true, the public stopScan() is refused, so only the timer, a match or a scanner
     * failure can end the scan. It is cleared only when a limited scan ends without a match.
     */
    private boolean isScanLimited = false;
    /**
     * Set on a name match so that onCycleEnd does not report not-found. It is reset by scan() and
     * whenever onCycleEnd reports onScanStopped.
     */
    private boolean isDeviceFound = false;
    private Timer timer;
    /**
     * Delay in milliseconds before a limited scan is force-stopped, here 10 seconds.
     */
    private static final int TIME_OUT_SCANNING = 10000;

    private final OtaScanCallback otaScanCallback;

    public ScanImpl(final OtaScanCallback otaScanCallback) {
        super();
        scanner = BluetoothLeScannerCompat.getScanner();
        this.otaScanCallback = otaScanCallback;
    }

    /**
     * Chooses the one final callback once the scanner is stopped. A limited scan with no match
     * reports onScanFailed when a scanner error code came in, and onDeviceNotFound otherwise. Any
     * other stopped scan, including a limited scan that matched, reports onScanStopped.
     */
    private void onCycleEnd(Integer errorCode) {
        if (isScanLimited && !isScanning && !isDeviceFound) {
            OtaLogger.log(Log.DEBUG, TAG, "Limited scan cycle ended!");
            isScanLimited = false;
            if (errorCode != null) {
                otaScanCallback.onScanFailed(errorCode);
            } else {
                otaScanCallback.onDeviceNotFound();
            }
        } else if (!isScanning) {
            OtaLogger.log(Log.DEBUG, TAG, "Unlimited scan cycle ended!");
            isDeviceFound = false;
            otaScanCallback.onScanStopped();
        } else {
            OtaLogger.log(Log.DEBUG, TAG, "Cycle ended but process still on!");
        }
    }

    /**
     * Every scanner callback funnels results here. A null result, record or advertised name is
     * logged and dropped, so only named advertisements are matched.
     */
    private void processResult(ScanResult result) {
        if (result == null) {
            Log.w(TAG, "processResult, cannot process null result");
        } else {
            Log.v(TAG, "processResult: " + result.toString());
            ScanRecord record = result.getScanRecord();
            if (record == null) {
                Log.w(TAG, "processResult, cannot process null scan record");
            } else {
                String recordDeviceName = record.getDeviceName();
                if (recordDeviceName == null) {
                    Log.w(TAG, "processResult, cannot process null device name");
                } else {
                    if (deviceName != null && deviceName.equalsIgnoreCase(recordDeviceName)) {
                        Log.i(TAG, "processResult: Device match " + result.toString());
                        isDeviceFound = true;
                        // Stops before reporting, so no further results are matched. stopScan runs
                        // onCycleEnd, which reports onScanStopped and clears isDeviceFound before
                        // onDeviceFound is called below.
                        stopScan(true, null);

                        // Extract info from packet
                        int txPower = AdvertisementPacketParser.decodeTxPower(record.getBytes());
                        float version = AdvertisementPacketParser.decodeVersion(record.getBytes());

                        otaScanCallback.onDeviceFound(result.getDevice(), result.getRssi(), txPower, version);
                    } else {
                        Log.v(TAG, "processResult: Device does not match " + result.toString());
                    }
                }
            }
        }
    }

    /**
     * Starting uses low latency with a zero report delay, so results arrive one at a time through
     * onScanResult. Stopping also ends the cycle through onCycleEnd and passes on any scanner
     * error code.
     */
    private void scanDevice(boolean enable, final Integer errorCode) {
        OtaLogger.log(Log.INFO, TAG, enable ? "Start scan" : "Stop scan");

        if (enable) {
            isScanning = true;

            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).setReportDelay(0L).build();
            // Single empty filter, matching every device
            final List<ScanFilter> scanFilters = new ArrayList<>();
            scanFilters.add(new ScanFilter.Builder().build());
            scanner.startScan(scanFilters, scanSettings, this);
        } else {
            isScanning = false;
            scanner.stopScan(this);
            onCycleEnd(errorCode);
        }
    }

    /**
     * One-shot java.util.Timer whose task runs on the timer's own thread. After TIME_OUT_SCANNING
     * it force-stops a scan that is still limited, which leads onCycleEnd to onDeviceNotFound when
     * nothing matched.
     */
    private void startTimer() {
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isScanLimited) {
                    OtaLogger.log(Log.DEBUG, TAG, "Timer stop for scanning");
                    stopScan(true, null);
                }
            }
        }, TIME_OUT_SCANNING);
    }

    /**
     * Called on every stop so that a scan ended by a match or a failure is not stopped a second
     * time by a pending timeout.
     */
    private void stopTimer() {
        if(timer != null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onBatchScanResults(final List<ScanResult> results) {
        OtaLogger.log(Log.DEBUG, TAG, "onBatchScanResults with " + results.size() + " result(s)");
        for (ScanResult result : results) {
            processResult(result);
        }
    }

    /**
     * A scanner failure force-stops even a limited scan. The error code reaches onScanFailed only
     * for a limited scan without a match; otherwise onCycleEnd reports onScanStopped.
     */
    @Override
    public void onScanFailed(int errorCode) {
        Log.e(TAG, "LE Scan Failed: " + errorCode);
        stopScan(true, errorCode);
    }

    /**
     * Notify of the scan result for one device
     */
    @Override
    public void onScanResult(final int callbackType, final ScanResult result) {
        // A scan result is caused by a new advertising packet being received from a remote device
        OtaLogger.log(Log.DEBUG, TAG, "onScanResult with single result");
        processResult(result);
    }

    /**
     * Returns false and changes nothing if a scan is already running. The timer is armed before
     * the scanner starts, so a limited scan has its timeout from the first result on.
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
                if (isLimited) {
                    startTimer();
                }
                scanDevice(true, null);
                return true;
            } else {
                OtaLogger.log(Log.WARN, TAG, "Already scanning for device "+ this.deviceName);
                return false;
            }
        }
    }

    /**
     * Public stop for unlimited scans. For a limited scan the private stopScan declines and this
     * returns false, leaving the timer or a match to end it.
     */
    @Override
    public boolean stopScan() {
        synchronized (locker) {
            if (isScanning) {
                return stopScan(false, null);
            } else {
                OtaLogger.log(Log.WARN, TAG, "Can't stop scanning as scan already stopped");
                return false;
            }
        }
    }

    /**
     * Shared stop path for the public call, the timer, matches and failures; forceStop bypasses
     * the limited-scan rule. isScanning is cleared before scanDevice so that onCycleEnd sees the
     * scan as ended.
     */
    private boolean stopScan(boolean forceStop, final Integer errorCode) {
        // A limited scan is only stopped when forced
        if (!isScanLimited || forceStop) {
            OtaLogger.log(Log.VERBOSE, TAG, "Stop scanning");
            stopTimer();

            isScanning = false;
            scanDevice(false, errorCode);

            return true;
        } else {
            OtaLogger.log(Log.WARN, TAG, "Can't stop scanning as scan is started with limited time");
            return false;
        }
    }
}
