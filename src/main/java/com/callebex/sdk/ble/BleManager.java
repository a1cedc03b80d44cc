/*
 * Drives one BLE peripheral through scanning, connecting, token-based vehicle actions, vehicle
 * data reads, a time-set exchange, periodic signal readings and disconnection. It also turns the
 * device's GATT notifications into SDK callbacks. Most public request methods hand their work to a
 * single-thread executor, check the shared state in mBluetoothState, and then queue GATT
 * operations on GattManager. Results come back through the GattManager and Scan callbacks this
 * class implements. Pending one-shot callbacks live in volatile fields, and each getter returns a
 * logging stub when its field is null, so late events are dropped instead of failing.
 * isOperationInProgress blocks a second vehicle action until the device reports no further events
 * for the current one.
 */
package com.callebex.sdk.ble;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.le.ScanCallback;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.GoogleApiClient;
import com.callebex.sdk.ble.callback.SdkActionCallback;
import com.callebex.sdk.ble.callback.SdkBleErrorCallback;
import com.callebex.sdk.ble.callback.SdkBleListener;
import com.callebex.sdk.ble.callback.SdkConnectionCallback;
import com.callebex.sdk.ble.callback.SdkCsmDataCallback;
import com.callebex.sdk.ble.callback.SdkDisconnectionCallback;
import com.callebex.sdk.ble.callback.SdkReadRssiCallback;
import com.callebex.sdk.ble.callback.SdkRtcTimeCallback;
import com.callebex.sdk.ble.callback.SdkRtcTimeSetCallback;
import com.callebex.sdk.ble.callback.SdkScanningCallback;
import com.callebex.sdk.ble.callback.SdkSwVersionsCallback;
import com.callebex.sdk.ble.exception.BleException;
import com.callebex.sdk.ble.nordic.GattCharacteristicChangedCallback;
import com.callebex.sdk.ble.nordic.GattCharacteristicReadCallback;
import com.callebex.sdk.ble.nordic.GattCharacteristicWriteCallback;
import com.callebex.sdk.ble.nordic.GattConnectionStateChangedCallback;
import com.callebex.sdk.ble.nordic.GattManager;
import com.callebex.sdk.ble.nordic.GattOperationBundle;
import com.callebex.sdk.ble.nordic.GattRemoteRssiReadCallback;
import com.callebex.sdk.ble.nordic.operations.GattCharacteristicReadOperation;
import com.callebex.sdk.ble.nordic.operations.GattCharacteristicWriteOperation;
import com.callebex.sdk.ble.nordic.operations.GattDisconnectOperation;
import com.callebex.sdk.ble.nordic.operations.GattReadRemoteRssiOperation;
import com.callebex.sdk.ble.nordic.operations.GattSetNotificationOperation;
import com.callebex.sdk.ble.service.OtaBleService;
import com.callebex.sdk.core.converter.TypeConverter;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.csm.RtcTime;
import com.callebex.sdk.csm.VehicleAction;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.VirtualKey;
import com.callebex.sdk.service.KeycoreService;
import com.callebex.sdk.service.ble.enumerator.BleError;
import com.callebex.sdk.service.ble.enumerator.BluetoothState;

import java.nio.ByteBuffer;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Registered as the change listener for two characteristics, as the connection-state listener and
 * as the scan callback, so every device-side event for this peripheral arrives here.
 */
@TargetApi(18)
public final class BleManager implements GattCharacteristicChangedCallback,
        GattConnectionStateChangedCallback, Scan.OtaScanCallback {

    private static final String TAG = "BleManager";
    private final GoogleApiClient googleApiClient;
    /**
     * Every user-facing callback posted through this handler runs on the main thread, whichever
     * executor, scheduler or GATT thread raised the event.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Target of every queued GATT operation. When it is null, connect scans first. onDisconnected
     * and reset clear it.
     */
    private BluetoothDevice mBluetoothDevice;
    /**
     * The state that all preconditions check. Apart from the initial value set in the constructor,
     * it only changes through setBluetoothState, which also posts the change to the listener.
     */
    private AtomicReference<BluetoothState> mBluetoothState = new AtomicReference<>();
    private GattManager mGattManager;
    private Scan scan;
    /**
     * Long-lived listener for unsolicited events and state changes. When it is null,
     * getBleCallback substitutes a stub that only logs.
     */
    private volatile SdkBleListener mBleListener;
    //these callbacks are set to null once used
    //they are only used internally, the event listener is mBleListener
    private volatile SdkConnectionCallback mConnectionCallback;
    private volatile SdkDisconnectionCallback mDisconnectionCallback;
    private volatile SdkBleActionCallback mSdkBleActionCallback;
    private volatile SdkRtcTimeCallback mSdkRtcTimeCallback;
    private volatile SdkBleSynthesisCallback mSdkBleSynthesisCallback;
    private volatile SdkScanningCallback mScanningCallback;
    /**
     * Becomes true in isServiceReadyForAction. It goes back to false when checkActionCallback sees
     * hasOtherActions false, or when disconnect, onDisconnected or reset clears it.
     */
    private volatile AtomicBoolean isOperationInProgress = new AtomicBoolean();
    private String mBluetoothName;
    /**
     * Set by askRandomRtcTime and read when a NEW_CHALLENGE notification arrives. When true, the
     * time is reported as revoked even if the device says it is set.
     */
    private boolean forceTimeSet = false;
    /**
     * A single thread, so queued requests run their checks and queue their GATT work one at a
     * time, in the order they were submitted.
     */
    private Executor taskExecutor = Executors.newSingleThreadExecutor();
    /**
     * Copied from the last onDeviceFound and passed along with every RSSI reading.
     */
    private int txPower = 0;
    /**
     * Also copied from the last onDeviceFound. It stays 0 until a device is found, which makes
     * readRssi refuse because 0 is below 8.2.
     */
    private float bleVersion = 0f;
    private SdkReadRssiCallback readRssiCallback;
    private ScheduledExecutorService readRssiScheduler;
    /**
     * While false, one RSSI read is queued and unanswered, and the 500 ms ticker skips its turn.
     * This keeps at most one read queued at a time.
     */
    private volatile boolean readRssiFinished = true;
    /**
     * Signal strength of the device when the scan found it. Connection results report it, and it
     * stays -1 until the first onDeviceFound.
     */
    private int rssiBeforeConnection = -1;
    /**
     * Key of the last action or data request. It is used to build the fallback synthesis callback
     * when no request is pending.
     */
    private Key lastKey;

    public BleManager(Context serviceContext, String bleName, GoogleApiClient googleApiClient) {

        // Only a KeycoreService context gets past this check; null or any other context throws
        // before any field is set up.
        if(serviceContext==null | !(serviceContext instanceof KeycoreService)) {
            throw new IllegalArgumentException("Trying to access internal method from OTA keys SDK, please use CalleBexService class as central point");
        }

        // Set directly rather than through setBluetoothState, so no state-change event is posted
        // for the initial value.
        mBluetoothState.set(BluetoothState.DISCONNECTED);
        isOperationInProgress.set(false);
        this.googleApiClient = googleApiClient;
        this.mGattManager = new GattManager(serviceContext);
        this.mBluetoothName = bleName;
        // The device notifies on these two characteristics. onCharacteristicChanged receives both
        // and hands them to getCharacteristicChangedTask for dispatch.
        mGattManager.addCharacteristicChangeListener(OtaBleService.MAIN_EVENTBYTE_UUID, this);
        mGattManager.addCharacteristicChangeListener(OtaBleService.MAIN_TIMESET_UUID, this);
        mGattManager.setConnectionStateListener(1, this);
        readRssiScheduler = Executors.newSingleThreadScheduledExecutor();
        // ScanImpl reports onDeviceFound, onDeviceNotFound, onScanFailed and onScanStopped back to
        // this instance.
        scan = new ScanImpl(this);
    }

    /**
     * Writes the single ASK_CHALLENGE byte to the time-set characteristic. The answer does not
     * come from the write: it arrives later as a notification, which the task from
     * getCharacteristicChangedTask routes to the callback stored here. This requires the CONNECTED
     * state; otherwise NOT_CONNECTED is posted to the callback.
     */
    public void askRandomRtcTime(final boolean forceTimeSet, final SdkRtcTimeCallback sdkNotificationCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothStateDifferent(BluetoothState.CONNECTED, BleError.NOT_CONNECTED);
                    // The flag and callback are stored before the write is queued, so a
                    // notification answering the write already finds them in place.
                    BleManager.this.forceTimeSet = forceTimeSet;
                    BleManager.this.mSdkRtcTimeCallback = sdkNotificationCallback;
                    mGattManager.queue(new GattCharacteristicWriteOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_TIMESET_UUID, new byte[]{(byte) RtcTime.Action.ASK_CHALLENGE.getValue()}, new GattCharacteristicWriteCallback() {
                        @Override
                        public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
                            OtaLogger.log(Log.INFO, TAG, "ask random for time set done!");
                        }
                    }));
                } catch (BleException e) {
                    raiseBleError("askRandomRtcTime", sdkNotificationCallback, e);
                }
            }
        });
    }

    public BluetoothState getBluetoothState() {
        return mBluetoothState.get();
    }


    /**
     * Checks run in this order: adapter present and enabled, then a state that is not CONNECTED,
     * CONNECTING or SCANNING. The first failure is posted as onConnectionError with rssi -1.
     */
    public void connect(final SdkConnectionCallback sdkConnectionCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothState();
                    checkBluetoothStateNot(BluetoothState.CONNECTED, BleError.ALREADY_CONNECTED);
                    checkBluetoothStateNot(BluetoothState.CONNECTING, BleError.OPERATION_IN_PROGRESS);
                    checkBluetoothStateNot(BluetoothState.SCANNING, BleError.OPERATION_IN_PROGRESS);

                    //no known device, scan for it before connecting
                    if (mBluetoothDevice == null) {
                        // Scan mode 2 with connectOnFound true. onDeviceFound stores the device
                        // before calling this callback, so connectToDevice has a target. Scan
                        // errors, including DEVICE_NOT_FOUND from onDeviceNotFound, become
                        // onConnectionError with rssi -1.
                        scan(2, true, new SdkScanningCallback() {
                            @Override
                            public void onDeviceFound() {
                                connectToDevice(sdkConnectionCallback);
                            }

                            @Override
                            public void onSdkBleError(final BleError bleError) {
                                setBluetoothState(BluetoothState.DISCONNECTED);
                                OtaLogger.log(Log.DEBUG, TAG, "connect :: Raise error to lower level " + bleError);
                                mHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        sdkConnectionCallback.onConnectionError(-1, bleError);
                                    }
                                });
                            }
                        });
                    } else {
                        connectToDevice(sdkConnectionCallback);
                    }
                } catch (final BleException e) {
                    OtaLogger.log(Log.WARN, TAG, "connect :: Raise error to lower level " + e.getBleError() + ", with message: " + e.getMessage());
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sdkConnectionCallback.onConnectionError(-1, e.getBleError());
                        }
                    });
                }
            }
        });
    }

    /**
     * Accepts CONNECTING, CONNECTED and DISCONNECTING. SCANNING and DISCONNECTED are reported as
     * NOT_CONNECTED, and an adapter that is off or missing fails earlier.
     */
    public void disconnect(final SdkDisconnectionCallback sdkDisconnectionCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothState();
                    checkBluetoothStateNot(BluetoothState.SCANNING, BleError.NOT_CONNECTED);
                    checkBluetoothStateNot(BluetoothState.DISCONNECTED, BleError.NOT_CONNECTED);

                    //disconnecting while still connecting, notify the connection error
                    if (mBluetoothState.get() == BluetoothState.CONNECTING) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getSdkConnectionCallback().onConnectionError(BleManager.this.rssiBeforeConnection, BleError.OPERATION_ABORTED);
                                mConnectionCallback = null;
                            }
                        });
                    }

                    // Polling stops before the state leaves CONNECTED. Otherwise the ticker, which
                    // only checks for CONNECTED, would keep queueing reads while the disconnect is
                    // being queued.
                    stopReadRssi();

                    //if disconnecting during an action, notify the process is aborted
                    if (isOperationInProgress.get()) {
                        mGattManager.cancelCurrentOperationBundle();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getSdkBleActionCallback().onActionError(BleError.OPERATION_ABORTED, false);
                                mSdkBleActionCallback = null;
                            }
                        });
                    }
                    // Stored so onDisconnected can report completion. Clearing the flag lets a new
                    // action start as soon as the link is back.
                    mDisconnectionCallback = sdkDisconnectionCallback;
                    isOperationInProgress.set(false);
                    final GattDisconnectOperation operation = new GattDisconnectOperation(mBluetoothDevice);
                    mGattManager.queue(operation);
                    // DISCONNECTING is set only after the disconnect is queued. If a connection
                    // completes meanwhile, onConnected sees this state and runs disconnect again.
                    setBluetoothState(BluetoothState.DISCONNECTING);
                } catch (final BleException e) {
                    OtaLogger.log(Log.WARN, TAG, "disconnect :: Error during disconnection because " + e.getBleError() + ", with message: " + e.getMessage());
                    // A failed precondition forces the local state back to DISCONNECTED and
                    // forgets the device. The error is then passed to sdkDisconnectionCallback
                    // when one was given.
                    reset();
                    if (sdkDisconnectionCallback != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                sdkDisconnectionCallback.onSdkBleError(e.getBleError());
                            }
                        });
                    }
                }
            }
        });
    }

    /**
     * A null key or virtualKey throws synchronously on the caller thread before anything is
     * queued. All remaining work, including later failures, is reported through sdkActionCallback.
     */
    public synchronized void doVehicleAction(final boolean requestVehicleData,
                                             final boolean gpsEnabled,
                                             final VehicleAction vehicleAction,
                                             final Key key, final VirtualKey virtualKey,
                                             final @NonNull SdkActionCallback sdkActionCallback) {

        if (virtualKey == null || key == null) {
            throw new IllegalStateException("No enabled key found");
        }

        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // Each token is 19 bytes: the action value at byte 0, 16 bytes of the decoded
                // token part at bytes 1 to 16, and two bytes of the big-endian OtaId at bytes 17
                // and 18. For OtaId 0x12345678 the long bytes are 00 00 00 00 12 34 56 78, so
                // token1 ends 12 34 and token2 ends 56 78.
                final byte[] token1 = new byte[19];
                final byte[] token2 = new byte[19];
                final byte[] domainByte = ByteBuffer.allocate(8).putLong(key.getOtaId()).array();

                System.arraycopy(new byte[]{(byte) vehicleAction.getValue()}, 0, token1, 0, 1);
                // The decoded token part must hold at least 16 bytes for this copy to succeed.
                // This step runs before the try block, so its exceptions are not turned into BLE
                // errors.
                System.arraycopy(TypeConverter.hexStringToByteArray(virtualKey.getTokenPart1()), 0, token1, 1, 16);
                System.arraycopy(domainByte, 4, token1, 17, 2);

                System.arraycopy(new byte[]{(byte) vehicleAction.getValue()}, 0, token2, 0, 1);
                System.arraycopy(TypeConverter.hexStringToByteArray(virtualKey.getTokenPart2()), 0, token2, 1, 16);
                System.arraycopy(domainByte, 6, token2, 17, 2);

                try {
                    checkBluetoothState();
                    // After this call, any other action fails with OPERATION_IN_PROGRESS until
                    // checkActionCallback receives hasOtherActions false.
                    isServiceReadyForAction();
                    BleManager.this.lastKey = key;
                    // The notification task feeds event values to this callback through
                    // decodeEventValue, and it calls back the methods below. Each outcome method
                    // first runs checkActionCallback, which keeps or releases the lock and clears
                    // this field when no more events are expected, and then posts the matching
                    // user callback.
                    BleManager.this.mSdkBleActionCallback = new SdkBleActionCallback(requestVehicleData, vehicleAction) {
                        @Override
                        public void onActionReceived(boolean hasOtherActions) {
                            OtaLogger.log(Log.DEBUG, TAG, "onActionReceived::has other events? " + hasOtherActions);
                            checkActionCallback(hasOtherActions);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sdkActionCallback.onActionReceived();
                                }
                            });

                        }

                        @Override
                        public void onActionPerformed(final boolean success, boolean hasOtherActions) {
                            OtaLogger.log(Log.DEBUG, TAG, "onActionPerformed::has other events? " + hasOtherActions);
                            checkActionCallback(hasOtherActions);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sdkActionCallback.onActionPerformed(success);
                                }
                            });

                        }

                        @Override
                        public void onVehicleCsmDataReceived(final VehicleSynthesis vehicleSynthesis, boolean hasOtherActions) {
                            OtaLogger.log(Log.DEBUG, TAG, "onVehicleCsmDataReceived::has other events? " + hasOtherActions);
                            checkActionCallback(hasOtherActions);
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sdkActionCallback.onCsmData(vehicleSynthesis);
                                }
                            });
                        }

                        @Override
                        public void onActionError(BleError bleError, boolean hasOtherActions) {
                            checkActionCallback(hasOtherActions);
                            raiseBleError("doVehicleAction", sdkActionCallback, new BleException(bleError, "An error occurred when trying to perform the operation " + vehicleAction + ", " + (hasOtherActions ? "Other events are expected" : "No more events are expected")));
                        }

                        // Events unrelated to the current action go to the long-lived listener and
                        // leave the in-progress flag untouched.
                        @Override
                        public void onOtherOperation(final EventValue eventValue) {
                            OtaLogger.log(Log.DEBUG, TAG, "onOtherOperation: " + eventValue.toString());
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    getBleCallback().onActionPerformed(eventValue);
                                }
                            });
                        }
                    };

                    // Both token writes go into one bundle so they are queued together, token 1
                    // before token 2. This bundle is what cancelCurrentOperationBundle drops on
                    // disconnect.
                    final GattOperationBundle operationBundle = new GattOperationBundle();
                    operationBundle.addOperation(new GattCharacteristicWriteOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_TOKEN_1_UUID, token1, new GattCharacteristicWriteCallback() {
                        @Override
                        public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
                            OtaLogger.log(Log.DEBUG, TAG, "token part 1 written !");
                        }
                    }));
                    operationBundle.addOperation(new GattCharacteristicWriteOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_TOKEN_2_UUID, token2, new GattCharacteristicWriteCallback() {
                        @Override
                        public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
                            OtaLogger.log(Log.DEBUG, TAG, "token part 2 written !");
                            // When vehicle data is requested, the synthesis timer starts only once
                            // token 2 is written. getVehicleData is called with readNow false for
                            // that reason.
                            if (requestVehicleData) {
                                getSdkBleSynthesisCallback().startTimer();
                            }
                        }
                    }));

                    mGattManager.queue(operationBundle);

                    if (requestVehicleData) {
                        // This is submitted as a separate executor task, so it runs after the
                        // current task. The synthesis goes to the action callback's
                        // decodeSynthesis instead of the user. A failure, including
                        // OPERATION_IN_PROGRESS when another data request is pending, releases the
                        // action lock and reaches the user as onSdkBleError.
                        getVehicleData(key, false, gpsEnabled, new SdkCsmDataCallback() {
                            @Override
                            public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                                getSdkBleActionCallback().decodeSynthesis(vehicleSynthesis);
                            }

                            @Override
                            public void onSdkBleError(BleError bleError) {
                                checkActionCallback(false);
                                raiseBleError("doVehicleAction::getVehicleData", sdkActionCallback, new BleException(bleError, "Error during reading vehicle data after action " + vehicleAction));
                            }
                        });
                    }
                } catch (BleException e) {
                    raiseBleError("doVehicleAction", sdkActionCallback, e);
                }
            }
        });
    }

    /**
     * Only one data request may be pending: a non-null mSdkBleSynthesisCallback makes a new one
     * fail with OPERATION_IN_PROGRESS. It also requires an enabled adapter and the CONNECTED
     * state.
     */
    public void getVehicleData(final @NonNull Key key, final boolean readNow, final boolean gpsEnabled,
                               final @NonNull SdkCsmDataCallback sdkCsmDataCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothState();
                    checkBluetoothStateDifferent(BluetoothState.CONNECTED, BleError.NOT_CONNECTED);

                    if (mSdkBleSynthesisCallback != null) {
                        throw new BleException(BleError.OPERATION_IN_PROGRESS, "Another action to get vehicle data is on his way");
                    }
                    BleManager.this.lastKey = key;

                    // Both outcome methods clear the field before posting, so a new request is
                    // accepted even before the user callback has run on the main thread.
                    mSdkBleSynthesisCallback = new SdkBleSynthesisCallback(key, gpsEnabled, googleApiClient) {
                        @Override
                        public void onVehicleData(final VehicleSynthesis vehicleSynthesis) {
                            OtaLogger.log(Log.DEBUG, TAG, "getVehicleData -> onVehicleData");
                            mSdkBleSynthesisCallback = null;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sdkCsmDataCallback.onCsmData(vehicleSynthesis);
                                }
                            });
                        }

                        @Override
                        public void onSynthesisError(final BleError bleError) {
                            OtaLogger.log(Log.DEBUG, TAG, "getVehicleData -> onSynthesisError: " + bleError);
                            mSdkBleSynthesisCallback = null;
                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    sdkCsmDataCallback.onSdkBleError(bleError);
                                }
                            });

                        }
                    };

                    // With readNow false the timer is not started here. doVehicleAction starts it
                    // after its token 2 write.
                    if (readNow) {
                        getSdkBleSynthesisCallback().startTimer();
                    }
                    // Reads synthesis part 1. The part 2 read is queued from inside this callback,
                    // so it is only requested once part 1 has been decoded and the decoder asks
                    // for it.
                    mGattManager.queue(new GattCharacteristicReadOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_SYNTHESIS1_UUID, new GattCharacteristicReadCallback() {
                        @Override
                        public void onCharacteristicRead(byte[] vehicleSynthesis) {
                            OtaLogger.log(Log.DEBUG, TAG, "Synthesis received");

                            // If the request was aborted meanwhile, the getter returns a throwaway
                            // stub, so a late read is decoded and then dropped.
                            getSdkBleSynthesisCallback().decodeSynthesis(vehicleSynthesis);

                            if (getSdkBleSynthesisCallback().isNeedSecondPart()) {
                                mGattManager.queue(new GattCharacteristicReadOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_SYNTHESIS2_UUID, new GattCharacteristicReadCallback() {
                                    @Override
                                    public void onCharacteristicRead(byte[] vehicleSynthesis) {
                                        OtaLogger.log(Log.DEBUG, TAG, "Synthesis 2 received");
                                        getSdkBleSynthesisCallback().decodeSynthesis(vehicleSynthesis);
                                    }
                                }));
                            }
                        }
                    }));

                    // The GPS read is queued right after the part 1 read, whether or not part 2
                    // turns out to be needed.
                    mGattManager.queue(new GattCharacteristicReadOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_GPS_UUID, new GattCharacteristicReadCallback() {
                        @Override
                        public void onCharacteristicRead(byte[] gpsDecodedPosition) {
                            OtaLogger.log(Log.DEBUG, TAG, "GSP Position received");
                            getSdkBleSynthesisCallback().decodeGpsPosition(gpsDecodedPosition);
                        }
                    }));
                } catch (BleException e) {
                    raiseBleError("getVehicleData", sdkCsmDataCallback, e);
                }
            }
        });
    }

    public boolean isOperationInProgress() {
        return isOperationInProgress.get();
    }

    public void listenBleEvents(SdkBleListener sdkBleListener) {
        // Replaces any previous listener. Passing null brings back the logging stub used by
        // getBleCallback.
        mBleListener = sdkBleListener;
    }

    @Override
    public void onCharacteristicChanged(String address, final BluetoothGattCharacteristic characteristic) {
        // The UUID and value are captured on the GATT callback thread. The AsyncTask then checks
        // them in the background and dispatches them in onPostExecute, which runs on the main
        // thread.
        getCharacteristicChangedTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new QueueCharacteristic(characteristic.getUuid(), characteristic.getValue()));
    }

    @Override
    public void onConnected() {
        // A disconnect was requested while connecting. The state becomes CONNECTED, and disconnect
        // runs again with the stored callback so the new link is torn down.
        if (mBluetoothState.get() == BluetoothState.DISCONNECTING) {
            setBluetoothState(BluetoothState.CONNECTED);
            disconnect(mDisconnectionCallback);
        } else {
            setBluetoothState(BluetoothState.CONNECTED);
            // Normal completion reports the scan RSSI, then clears the one-shot connection
            // callback on the main thread.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSdkConnectionCallback().onConnected(rssiBeforeConnection);
                    mConnectionCallback = null;
                }
            });
        }
    }

    @Override
    public void onDeviceFound(BluetoothDevice bluetoothDevice, int scanResult, int txPower, float bleVersion) {
        // Leaves SCANNING. Version, tx power and scan RSSI are recorded even with no listener, but
        // the device is kept only when a scanning callback exists. mScanningCallback is not
        // cleared here.
        setBluetoothState(BluetoothState.DISCONNECTED);
        this.bleVersion = bleVersion;
        this.txPower = txPower;
        this.rssiBeforeConnection = scanResult;
        OtaLogger.log(Log.INFO, TAG, "onDeviceFound: " + (mScanningCallback == null ? "No scan listener" : "Scan listener ok"));
        if (mScanningCallback != null) {
            mBluetoothDevice = bluetoothDevice;
            mScanningCallback.onDeviceFound();
        }
    }

    @Override
    public void onDeviceNotFound() {
        OtaLogger.log(Log.INFO, TAG, "onDeviceNotFound: " + (mScanningCallback == null ? "No scan listener" : "Scan listener ok"));
        setBluetoothState(BluetoothState.DISCONNECTED);
        if (mScanningCallback != null) {
            // In connect this error becomes onConnectionError with rssi -1. In scanForDevice the
            // caller's callback receives it directly, on the scan callback's thread.
            mScanningCallback.onSdkBleError(BleError.DEVICE_NOT_FOUND);
        }
    }

    @Override
    public void onDisconnected() {
        // Polling and any pending bundle are stopped first. The device is then forgotten, so the
        // next connect scans again.
        stopReadRssi();
        mGattManager.cancelCurrentOperationBundle();
        setBluetoothDevice(null);
        //notify the connection failure
        if (mBluetoothState.get() == BluetoothState.CONNECTING) {
            setBluetoothState(BluetoothState.DISCONNECTED);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getSdkConnectionCallback().onConnectionError(rssiBeforeConnection, BleError.CONNECTION_ERROR);
                    mConnectionCallback = null;
                }
            });
        }
        //notify a disconnection happened
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getSdkDisconnectionCallback().onDisconnected();
                mDisconnectionCallback = null;
            }
        });

        setBluetoothState(BluetoothState.DISCONNECTED);

        //notify disconnection while doing an action
        if (isOperationInProgress.get()) {
            isOperationInProgress.set(false);
            getSdkBleActionCallback().abortCurrentOperation(BleError.OPERATION_ABORTED);
        }
        //notify disconnection while doing a synthesis request
        if (mSdkBleSynthesisCallback != null) {
            getSdkBleSynthesisCallback().onSynthesisError(BleError.OPERATION_ABORTED);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        OtaLogger.log(Log.ERROR, TAG, "onScanFailed: " + errorCode);
        // The state is reset whatever the code, including codes the switch below does not handle.
        setBluetoothState(BluetoothState.DISCONNECTED);
        if (mScanningCallback != null) {
            // Codes outside these five are only logged, and the listener is not told.
            switch (errorCode) {
                case ScanCallback.SCAN_FAILED_ALREADY_STARTED: {
                    mScanningCallback.onSdkBleError(BleError.SCAN_FAILED_ALREADY_STARTED);
                    break;
                }
                case ScanCallback.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED: {
                    mScanningCallback.onSdkBleError(BleError.SCAN_FAILED_APPLICATION_REGISTRATION_FAILED);
                    break;
                }
                case ScanCallback.SCAN_FAILED_INTERNAL_ERROR: {
                    mScanningCallback.onSdkBleError(BleError.SCAN_FAILED_INTERNAL_ERROR);
                    break;
                }
                case ScanCallback.SCAN_FAILED_FEATURE_UNSUPPORTED: {
                    mScanningCallback.onSdkBleError(BleError.SCAN_FAILED_FEATURE_UNSUPPORTED);
                    break;
                }
                case ScanCallback.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES: {
                    mScanningCallback.onSdkBleError(BleError.SCAN_FAILED_OUT_OF_HARDWARE_RESOURCES);
                    break;
                }
            }
        }
    }

    @Override
    public void onScanStopped() {
        OtaLogger.log(Log.DEBUG, TAG, "onScanStopped");
        // Only SCANNING is reset. A stop that arrives after connectToDevice has set CONNECTING
        // leaves that state alone.
        if (mBluetoothState.get() == BluetoothState.SCANNING) {
            setBluetoothState(BluetoothState.DISCONNECTED);
        }
    }

    /**
     * Runs on the caller's thread, not the executor, and reports precondition errors synchronously
     * there. Checks run in this order: CONNECTED (otherwise the scheduler is shut down and
     * NOT_CONNECTED is reported), bleVersion at least 8.2 (8.1 fails with UNAVAILABLE_FEATURE, 8.2
     * passes), then no registered callback.
     */
    public void readRssi(final SdkReadRssiCallback sdkReadRssiCallback) {
        if (mBluetoothState.get() != BluetoothState.CONNECTED) {
            readRssiScheduler.shutdownNow();
            if (sdkReadRssiCallback != null) {
                sdkReadRssiCallback.onSdkBleError(BleError.NOT_CONNECTED);
            }
            return;
        }
        if (bleVersion < 8.2f) {
            if (sdkReadRssiCallback != null) {
                sdkReadRssiCallback.onSdkBleError(BleError.UNAVAILABLE_FEATURE);
            }
            return;
        }
        if (this.readRssiCallback != null) {
            if (sdkReadRssiCallback != null) {
                sdkReadRssiCallback.onSdkBleError(BleError.OPERATION_IN_PROGRESS);
            }
            return;
        }
        this.readRssiCallback = sdkReadRssiCallback;
        // A scheduler that was shut down cannot take new tasks, so it is replaced.
        if (readRssiScheduler.isShutdown()) {
            readRssiScheduler = Executors.newSingleThreadScheduledExecutor();
        }
        // Ticks start immediately and repeat every 500 ms. When the link drops, the ticker shuts
        // its scheduler down and reports NOT_CONNECTED on the scheduler thread. Each read result
        // is posted to the main thread together with txPower.
        readRssiScheduler.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                if (mBluetoothState.get() != BluetoothState.CONNECTED) {
                    readRssiScheduler.shutdown();
                    getSdkRssiCallback().onSdkBleError(BleError.NOT_CONNECTED);
                    return;
                }
                if (!readRssiFinished)
                    return;
                readRssiFinished = false;
                mGattManager.queue(new GattReadRemoteRssiOperation(mBluetoothDevice, new GattRemoteRssiReadCallback() {
                    @Override
                    public void onRemoteRssiRead(final int rssi) {
                        // Reset before posting, so the next tick can queue another read.
                        readRssiFinished = true;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                getSdkRssiCallback().onRssiRead(rssi, txPower);
                            }
                        });
                    }
                }));
            }
        }, 0, 500, TimeUnit.MILLISECONDS);
    }

    /**
     * Reads the software version characteristic once. The value must hold at least 4 bytes: bytes
     * 0 and 1 are the MCU version, bytes 2 and 3 the BLE version. Results are posted to the main
     * thread, and a null callback is skipped.
     */
    public void readSoftwareVersions(final SdkSwVersionsCallback sdkSwVersionsCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothStateDifferent(BluetoothState.CONNECTED, BleError.NOT_CONNECTED);
                    mGattManager.queue(new GattCharacteristicReadOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_SOFTWARE_VERSION_UUID, new GattCharacteristicReadCallback() {
                        @Override
                        public void onCharacteristicRead(final byte[] value) {
                            final byte[] uint_BleSoftVersion = new byte[2];
                            final byte[] uint_McuSoftVersion = new byte[2];

                            System.arraycopy(value, 0, uint_McuSoftVersion, 0, 2);
                            System.arraycopy(value, 2, uint_BleSoftVersion, 0, 2);

                            // major byte + minor byte / 10
                            final float mcu = (float) Integer.valueOf(uint_McuSoftVersion[0] & 0xff) + (float) (uint_McuSoftVersion[1] & 0xff) / 10;
                            // For bytes 08 02 the result is 8 + 2/10 = 8.2. A minor byte of 10 or
                            // more carries into the whole part: 01 0F gives 1 + 15/10 = 2.5.
                            final float ble = (float) Integer.valueOf(uint_BleSoftVersion[0] & 0xff) + (float) (uint_BleSoftVersion[1] & 0xff) / 10;

                            mHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (sdkSwVersionsCallback != null) {
                                        sdkSwVersionsCallback.onSwVersions(mcu, ble);
                                    }
                                }
                            });
                        }
                    }));
                } catch (BleException e) {
                    raiseBleError("readSoftwareVersions", sdkSwVersionsCallback, e);
                }
            }
        });
    }

    /**
     * Synchronized. It clears the action flag and stops any scan, then hands the device back to
     * GattManager. The second argument of removeDevice is true only when the state was neither
     * CONNECTED nor CONNECTING. Last, it forces DISCONNECTED without calling any pending callback.
     */
    public synchronized void reset() {
        isOperationInProgress.set(false);
        scan.stopScan();
        boolean isConnected = (mBluetoothState.get() == BluetoothState.CONNECTED || mBluetoothState.get() == BluetoothState.CONNECTING);
        if (mBluetoothDevice != null) {
            mGattManager.removeDevice(mBluetoothDevice, !isConnected);
            mBluetoothDevice = null;
        }
        setBluetoothState(BluetoothState.DISCONNECTED);
    }

    public void scanForDevice(int scanMode, final SdkScanningCallback sdkScanningCallback) {
        // connectOnFound is false, so a found device is only stored and reported, not connected.
        // This runs on the caller's thread.
        scan(scanMode, false, sdkScanningCallback);
    }

    /**
     * Builds a SET_CHALLENGE RtcTime from secureTime and writes its getSecureTimeResponse bytes to
     * the time-set characteristic. onTimeSet is called straight from the write callback, not
     * posted to the main thread. This requires the CONNECTED state.
     */
    public void setSecuredRtcTime(final String secureTime,
                                  final SdkRtcTimeSetCallback sdkRtcTimeSetCallback) {
        taskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    checkBluetoothStateDifferent(BluetoothState.CONNECTED, BleError.NOT_CONNECTED);
                    final RtcTime rtcTime = new RtcTime();
                    rtcTime.setAction(RtcTime.Action.SET_CHALLENGE);
                    rtcTime.setSecureTime(secureTime);

                    mGattManager.queue(new GattCharacteristicWriteOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_TIMESET_UUID, rtcTime.getSecureTimeResponse(), new GattCharacteristicWriteCallback() {
                        @Override
                        public void onCharacteristicWritten(BluetoothGattCharacteristic characteristic) {
                            sdkRtcTimeSetCallback.onTimeSet();
                        }
                    }));
                } catch (BleException e) {
                    raiseBleError("setSecuredRtcTime", sdkRtcTimeSetCallback, e);
                }
            }
        });
    }

    /**
     * shutdown lets a running tick finish; readRssi creates a new scheduler next time. Resetting
     * readRssiFinished keeps a read that was never answered from blocking the next polling run.
     */
    public void stopReadRssi() {
        readRssiScheduler.shutdown();
        readRssiCallback = null;
        readRssiFinished = true;
    }

    /**
     * Errors are only logged, and no callback is involved. When Bluetooth is off, stopScan is
     * still called. A false result from stopScan is logged as OPERATION_IN_PROGRESS.
     */
    public void stopScanning() {
        try {
            checkBluetoothState();
            if (!scan.stopScan()) {
                throw new BleException(BleError.OPERATION_IN_PROGRESS, "Scanning is already stopped");
            }

        } catch (BleException e) {
            if(e.getBleError() == BleError.BLUETOOTH_OFF) {
                scan.stopScan();
            }

            OtaLogger.log(Log.ERROR, TAG, "stopScanning : " + e.getBleError() + ", with message: " + e.getMessage());
        }
    }

    /**
     * Shared by every action outcome path. With true, the lock and callback stay in place for the
     * next event. With false, both are released, so later event-byte notifications go to the
     * listener.
     */
    private void checkActionCallback(boolean hasOtherActions) {
        OtaLogger.log(Log.DEBUG, TAG, hasOtherActions ? "Current operation is waiting for other events" : "No event are waiting anymore, end of op.");
        //unlock the next actions
        isOperationInProgress.set(hasOtherActions);
        if (!isOperationInProgress.get()) {
            mSdkBleActionCallback = null;
        }
    }

    /**
     * A missing default adapter gives BLE_NOT_AVAILABLE. A disabled adapter first forces
     * DISCONNECTED, which posts a state change, and then gives BLUETOOTH_OFF.
     */
    private void checkBluetoothState() throws BleException {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            throw new BleException(BleError.BLE_NOT_AVAILABLE, "Bluetooth adapter is null or not available");
        } else if (!BluetoothAdapter.getDefaultAdapter().isEnabled()) {
            setBluetoothState(BluetoothState.DISCONNECTED);
            throw new BleException(BleError.BLUETOOTH_OFF, "Bluetooth is switched off");
        }
    }

    /**
     * Requires the current state to equal state, and throws error when it differs.
     */
    private void checkBluetoothStateDifferent(BluetoothState state, BleError error) throws BleException {
        if (mBluetoothState.get() != state) {
            throw new BleException(error, "Bluetooth state was expected " + state + " but was " + mBluetoothState);
        }

    }

    /**
     * Throws error when the current state equals state.
     */
    private void checkBluetoothStateNot(BluetoothState state, BleError error) throws BleException {
        if (mBluetoothState.get() == state) {
            throw new BleException(error, "Bluetooth state was expected not to be " + mBluetoothState);
        }

    }

    private void connectToDevice(SdkConnectionCallback sdkConnectionCallback) {
        // The state and callback are set before queueing, so onConnected or onDisconnected find
        // them.
        setBluetoothState(BluetoothState.CONNECTING);
        mConnectionCallback = sdkConnectionCallback;
        final GattOperationBundle gattOperationBundle = new GattOperationBundle();
        // Enables notifications on the time-set characteristic and then the event byte
        // characteristic, the two characteristics the constructor subscribed to.
        gattOperationBundle.addOperation(new GattSetNotificationOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_TIMESET_UUID, OtaBleService.CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID));
        gattOperationBundle.addOperation(new GattSetNotificationOperation(mBluetoothDevice, OtaBleService.MAIN_SERVICE_UUID, OtaBleService.MAIN_EVENTBYTE_UUID, OtaBleService.CHARACTERISTIC_UPDATE_NOTIFICATION_DESCRIPTOR_UUID));
        mGattManager.queue(gattOperationBundle);
    }

    /**
     * The stub logs and drops events, so callers never need a null check.
     */
    private SdkBleListener getBleCallback() {
        if (mBleListener != null) {
            return mBleListener;
        } else {
            return new SdkBleListener() {
                @Override
                public void onActionPerformed(EventValue eventValue) {
                    if (eventValue != null) {
                        OtaLogger.log(Log.DEBUG, TAG, "Listener::onActionPerformed dropped event [" + eventValue.toString() + "]");
                    }
                }

                @Override
                public void onBluetoothStateChanged(BluetoothState bluetoothState, BluetoothState bluetoothState1) {
                    OtaLogger.log(Log.DEBUG, TAG, "Listener::onBluetoothStateChanged dropped event Now: " + bluetoothState + ", previous: " + bluetoothState1);
                }
            };
        }
    }

    private AsyncTask<QueueCharacteristic, Void, QueueCharacteristic> getCharacteristicChangedTask() {
        return new AsyncTask<QueueCharacteristic, Void, QueueCharacteristic>() {
            @Override
            public synchronized QueueCharacteristic doInBackground(QueueCharacteristic... input) {
                final QueueCharacteristic characteristic = input[0];
                if(characteristic==null || characteristic.getUuid()==null || characteristic.getValue()==null) {
                    OtaLogger.log(Log.ERROR, TAG, "returned characteristic is null !!");
                    return null;
                } else {
                    return characteristic;
                }
            }

            @Override
            public void onPostExecute(QueueCharacteristic characteristic) {
                if(characteristic==null) {
                    return;
                }
                OtaLogger.log(Log.INFO, TAG, "Characteristic changed : " + TypeConverter.byteArrayToHexString(characteristic.getValue()));
                // UUIDs are compared as case-insensitive strings. An event byte goes to the
                // pending action callback for decoding. With no action pending, it reaches the
                // listener as an unsolicited event.
                if (characteristic.getUuid().toString().equalsIgnoreCase(OtaBleService.MAIN_EVENTBYTE_UUID.toString())) {
                    final EventValue eventValue = new EventValue(characteristic.getValue());
                    if (mSdkBleActionCallback != null) {
                        getSdkBleActionCallback().decodeEventValue(eventValue);
                    } else {
                        getBleCallback().onActionPerformed(eventValue);
                    }

                } else if (characteristic.getUuid().toString().equalsIgnoreCase(OtaBleService.MAIN_TIMESET_UUID.toString())) {
                    // The time-set characteristic has two outcomes. NEW_CHALLENGE with the time
                    // unset, or with forceTimeSet true, means revoked. Every other case, including
                    // any other action value, reports onRtcConfigured. Both run on the main
                    // thread.
                    final RtcTime rtcTime = new RtcTime(characteristic.getValue());
                    if (rtcTime.getAction() == RtcTime.Action.NEW_CHALLENGE) {
                        if (!rtcTime.isTimeSet() || forceTimeSet) {
                            getSdkRtcTimeCallback().onRtcTimeRevoked(rtcTime);
                            return;
                        }
                    }
                    getSdkRtcTimeCallback().onRtcConfigured();
                }
            }
        };
    }

    private SdkBleActionCallback getSdkBleActionCallback() {
        if (mSdkBleActionCallback != null) {
            return mSdkBleActionCallback;
        } else {
            // The stub still runs checkActionCallback, so events that arrive after the real
            // callback was cleared still release the in-progress flag.
            return new SdkBleActionCallback() {
                @Override
                public void onActionPerformed(boolean success, boolean hasOtherActions) {
                    OtaLogger.log(Log.DEBUG, TAG, "Action::onActionPerformed " + success + (hasOtherActions ? " and has other event" : "") + " dropped event");
                    checkActionCallback(hasOtherActions);
                }

                @Override
                public void onVehicleCsmDataReceived(VehicleSynthesis vehicleSynthesis, boolean hasOtherActions) {
                    OtaLogger.log(Log.DEBUG, TAG, "Action::onActionPerformed " + (hasOtherActions ? "has other event" : "") + " dropped event");
                    checkActionCallback(hasOtherActions);
                }

                @Override
                public void onActionError(BleError bleError, boolean hasOtherActions) {
                    OtaLogger.log(Log.DEBUG, TAG, "Action::onActionError " + bleError + (hasOtherActions ? " and has other event" : "") + " dropped event");
                    checkActionCallback(hasOtherActions);
                }

                @Override
                public void onOtherOperation(EventValue eventValue) {
                    OtaLogger.log(Log.DEBUG, TAG, "Action::onOtherOperation dropped event");
                }

                @Override
                public void onActionReceived(boolean hasOtherActions) {
                    OtaLogger.log(Log.DEBUG, TAG, "Action::onActionReceived " + (hasOtherActions ? "has other event" : "") + " dropped event");
                    checkActionCallback(hasOtherActions);
                }
            };
        }
    }

    private SdkBleSynthesisCallback getSdkBleSynthesisCallback() {
        if (mSdkBleSynthesisCallback != null) {
            return mSdkBleSynthesisCallback;
        } else {
            // Built from lastKey, so late reads are decoded with the last key used and their
            // results are dropped.
            return new SdkBleSynthesisCallback(lastKey) {
                @Override
                public void onVehicleData(VehicleSynthesis vehicleSynthesis) {
                    OtaLogger.log(Log.DEBUG, TAG, "VehicleData::onVehicleData dropped event");
                }

                @Override
                public void onSynthesisError(BleError bleError) {
                    OtaLogger.log(Log.DEBUG, TAG, "VehicleData::onSynthesisError " + bleError + " dropped event");

                }
            };
        }
    }

    /**
     * Used after the connection callback was cleared or never set, so a late connection result is
     * only logged.
     */
    private SdkConnectionCallback getSdkConnectionCallback() {
        if (mConnectionCallback != null) {
            return mConnectionCallback;
        } else {
            return new SdkConnectionCallback() {
                @Override
                public void onConnected(int rssi) {
                    OtaLogger.log(Log.DEBUG, TAG, "ConnectionCallback::onConnected dropped event");
                }

                @Override
                public void onConnectionError(int rssi, BleError bleError) {
                    OtaLogger.log(Log.ERROR, TAG, "ConnectionCallback::onConnectionError dropped event: " + bleError + ", rssi:" + rssi);
                }
            };
        }
    }

    /**
     * onDisconnected always posts, so a disconnection nobody asked for ends up here.
     */
    private SdkDisconnectionCallback getSdkDisconnectionCallback() {
        if (mDisconnectionCallback != null) {
            return mDisconnectionCallback;
        } else {
            return new SdkDisconnectionCallback() {
                @Override
                public void onDisconnected() {
                    OtaLogger.log(Log.DEBUG, TAG, "DisconnectionCallback::onDisconnected dropped event");
                }

                @Override
                public void onSdkBleError(BleError bleError) {
                    OtaLogger.log(Log.DEBUG, TAG, "DisconnectionCallback::onSdkBleError " + bleError + " dropped event");
                }
            };
        }
    }

    /**
     * Used when polling continues after stopReadRssi has cleared the callback.
     */
    private SdkReadRssiCallback getSdkRssiCallback() {
        if (readRssiCallback != null) {
            return readRssiCallback;
        } else {
            return new SdkReadRssiCallback() {
                @Override
                public void onRssiRead(int rssi, int txPower) {
                    OtaLogger.log(Log.DEBUG, TAG, "Rssi::onRssiRead dropped event: " + rssi + ", tx: " + txPower);
                }

                @Override
                public void onSdkBleError(BleError bleError) {
                    OtaLogger.log(Log.DEBUG, TAG, "Rssi::onSdkBleError " + bleError + " dropped event");
                }
            };
        }

    }

    /**
     * Used when a time-set notification arrives without a prior askRandomRtcTime.
     */
    private SdkRtcTimeCallback getSdkRtcTimeCallback() {
        if (mSdkRtcTimeCallback != null) {
            return mSdkRtcTimeCallback;
        } else {
            return new SdkRtcTimeCallback() {
                @Override
                public void onRtcConfigured() {
                    OtaLogger.log(Log.DEBUG, TAG, "RtcTime::onRtcConfigured dropped event");
                }

                @Override
                public void onRtcTimeRevoked(RtcTime rtcTime) {
                    OtaLogger.log(Log.DEBUG, TAG, "RtcTime::onRtcTimeRevoked dropped event");
                }

                @Override
                public void onSdkBleError(BleError bleError) {
                    OtaLogger.log(Log.DEBUG, TAG, "RtcTime::onSdkBleError " + bleError + " dropped event");
                }
            };
        }
    }

    /**
     * Synchronized check-and-set. The in-progress check comes first, so OPERATION_IN_PROGRESS wins
     * over NOT_CONNECTED. The flag is set only when both checks pass.
     */
    private synchronized void isServiceReadyForAction() throws BleException {
        if (isOperationInProgress.get()) {
            throw new BleException(BleError.OPERATION_IN_PROGRESS, "An operation is in progress");
        }

        checkBluetoothStateDifferent(BluetoothState.CONNECTED, BleError.NOT_CONNECTED);
        isOperationInProgress.set(true);
        OtaLogger.log(Log.DEBUG, TAG, "Blocking next action until current is over!");
    }

    /**
     * Logs on the calling thread, then posts only the BleError to the main thread; the message
     * stays in the log.
     */
    private void raiseBleError(String callerMethod, @NonNull final SdkBleErrorCallback bleCallback, final BleException bleException) {
        OtaLogger.log(Log.DEBUG, TAG, new StringBuilder(callerMethod).append(" :: Raise error to lower level ").append(bleException.getBleError()).append(", with message: ").append(bleException.getMessage()).toString());
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                bleCallback.onSdkBleError(bleException.getBleError());
            }
        });
    }

    /**
     * The callback is stored before the state checks. Besides adapter failures, it rejects
     * CONNECTED, CONNECTING, SCANNING and DISCONNECTING. SCANNING is set only when scan.scan
     * returns true; on false nothing changes and no callback is called.
     */
    private void scan(int scanMode, boolean connectOnFound, SdkScanningCallback scanningCallback) {
        try {
            checkBluetoothState();
            this.mScanningCallback = scanningCallback;
            checkBluetoothStateNot(BluetoothState.CONNECTED, BleError.ALREADY_CONNECTED);
            checkBluetoothStateNot(BluetoothState.CONNECTING, BleError.OPERATION_IN_PROGRESS);
            checkBluetoothStateNot(BluetoothState.SCANNING, BleError.OPERATION_IN_PROGRESS);
            checkBluetoothStateNot(BluetoothState.DISCONNECTING, BleError.OPERATION_IN_PROGRESS);

            if (scan.scan(mBluetoothName, connectOnFound, scanMode)) {
                setBluetoothState(BluetoothState.SCANNING);
            }
        } catch (BleException e) {
            raiseBleError("scan", scanningCallback, e);
        }
    }

    private void setBluetoothDevice(BluetoothDevice bluetoothDevice) {
        OtaLogger.log(Log.DEBUG, TAG, "setBluetoothDevice: " + (bluetoothDevice == null ? "null" : bluetoothDevice.getAddress()));
        mBluetoothDevice = bluetoothDevice;
    }

    private void setBluetoothState(BluetoothState bluetoothState) {
        // Setting the same state only logs, so listeners see real transitions only.
        if (mBluetoothState.get() == bluetoothState) {
            OtaLogger.log(Log.DEBUG, TAG, "setBluetoothState remains unchanged to " + mBluetoothState.get().name());
        } else {
            OtaLogger.log(Log.VERBOSE, TAG, "setBluetoothState " + mBluetoothState.get().name() + " \u21e2 " + bluetoothState);
            // valueOf(name()) yields the same enum constant. It is captured before the set, so the
            // posted event carries the new and previous states in that order.
            final BluetoothState previousState = BluetoothState.valueOf(mBluetoothState.get().name());
            mBluetoothState.set(bluetoothState);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    getBleCallback().onBluetoothStateChanged(bluetoothState, previousState);
                }
            });
        }
    }

    /**
     * Holds the UUID and value captured in onCharacteristicChanged while they pass from the GATT
     * thread to the AsyncTask.
     */
    public class QueueCharacteristic {
        private UUID uuid;
        private byte[] data;

        public QueueCharacteristic(UUID uuid, byte[] data) {
            this.data = data;
            this.uuid = uuid;
        }

        public UUID getUuid() {
            return uuid;
        }

        public byte[] getValue() {
            return data;
        }
    }
}
