/*
 * An Android service that brokers between a host app, a cloud API and a vehicle module reached
 * over Bluetooth Low Energy. Most public methods first throw CoreException unless the security
 * manager reports an authenticated session. Then they either call mApi, persisting results on the
 * single-thread databaseExecutor and posting callbacks through mainThread, or drive the vehicle
 * through a BleManager that getBleManager builds lazily for the currently used key (mUsedKey).
 * Vehicle actions share one flow: take a virtual key, call doVehicleAction, and on time-related
 * errors let configureCsmTime set a server-signed clock before re-running the action once. The
 * order that matters is openSession first, then enable or switch to a key before any BLE call;
 * endKey blocks BLE calls through endingBooking while it runs.
 */
package com.callebex.sdk.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.nfc.NfcManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.callebex.sdk.OtaNotificationInterface;
import com.briraren.app.R;
import com.callebex.sdk.api.Api;
import com.callebex.sdk.api.ResultCallback;
import com.callebex.sdk.api.dto.request.SdkKeyRequest;
import com.callebex.sdk.api.dto.request.SdkLogRequest;
import com.callebex.sdk.api.dto.request.SdkSendSynthesisRequest;
import com.callebex.sdk.api.dto.request.SdkSessionRequest;
import com.callebex.sdk.api.dto.request.SdkVehicleRequest;
import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.dto.rest.RestVehicle;
import com.callebex.sdk.ble.BleManager;
import com.callebex.sdk.ble.callback.SdkActionCallback;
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
import com.callebex.sdk.core.converter.ApiConverter;
import com.callebex.sdk.core.converter.CsmConverter;
import com.callebex.sdk.core.converter.OtaConverter;
import com.callebex.sdk.core.receiver.BleStateListener;
import com.callebex.sdk.core.receiver.BleStateReceiver;
import com.callebex.sdk.core.receiver.NfcListener;
import com.callebex.sdk.core.receiver.NfcReceiver;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.csm.EventValue;
import com.callebex.sdk.csm.RtcTime;
import com.callebex.sdk.csm.Synthesis;
import com.callebex.sdk.csm.VehicleAction;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.database.LastVehicleSynthesis;
import com.callebex.sdk.database.LogAction;
import com.callebex.sdk.database.Vehicle;
import com.callebex.sdk.database.VehicleSynthesis;
import com.callebex.sdk.database.VirtualKey;
import com.callebex.sdk.database.service.ApiKeyService;
import com.callebex.sdk.database.service.KeyService;
import com.callebex.sdk.database.service.LastVehicleSynthesisService;
import com.callebex.sdk.database.service.LogActionService;
import com.callebex.sdk.database.service.VehicleSynthesisService;
import com.callebex.sdk.nfc.NfcStorage;
import com.callebex.sdk.nfc.exception.NfcException;
import com.callebex.sdk.security.OtaSecurityManager;
import com.callebex.sdk.service.api.callback.ApiErrorCallback;
import com.callebex.sdk.service.api.callback.AuthenticateCallback;
import com.callebex.sdk.service.api.callback.CreateKeyCallback;
import com.callebex.sdk.service.api.callback.EnableKeyCallback;
import com.callebex.sdk.service.api.callback.EndKeyCallback;
import com.callebex.sdk.service.api.callback.GenerateTokensCallback;
import com.callebex.sdk.service.api.callback.GetKeyCallback;
import com.callebex.sdk.service.api.callback.GetKeysCallback;
import com.callebex.sdk.service.api.callback.GetPrivateModeCallback;
import com.callebex.sdk.service.api.callback.GetVehiclesCallback;
import com.callebex.sdk.service.api.callback.SetPrivateModeCallback;
import com.callebex.sdk.service.api.callback.SyncVehicleDataCallback;
import com.callebex.sdk.service.api.callback.UpdateKeyCallback;
import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;
import com.callebex.sdk.service.api.enumerator.Url;
import com.callebex.sdk.service.ble.callback.BleConnectionCallback;
import com.callebex.sdk.service.ble.callback.BleDisableEngineCallback;
import com.callebex.sdk.service.ble.callback.BleDisconnectionCallback;
import com.callebex.sdk.service.ble.callback.BleEnableEngineCallback;
import com.callebex.sdk.service.ble.callback.BleErrorCallback;
import com.callebex.sdk.service.ble.callback.BleListener;
import com.callebex.sdk.service.ble.callback.BleLockDoorsCallback;
import com.callebex.sdk.service.ble.callback.BleReadRssiCallback;
import com.callebex.sdk.service.ble.callback.BleScanCallback;
import com.callebex.sdk.service.ble.callback.BleUnlockDoorsCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionFiveCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionFourCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionOneCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionSixCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionThreeCallback;
import com.callebex.sdk.service.ble.callback.BleUnnamedActionTwoCallback;
import com.callebex.sdk.service.ble.callback.BleVehicleDataCallback;
import com.callebex.sdk.service.ble.enumerator.BleError;
import com.callebex.sdk.service.ble.enumerator.BluetoothState;
import com.callebex.sdk.service.core.callback.DataLoader;
import com.callebex.sdk.service.core.callback.SwitchToKeyCallback;
import com.callebex.sdk.service.core.exception.CoreException;
import com.callebex.sdk.service.nfc.callback.LastNfcDataCallback;
import com.callebex.sdk.service.nfc.callback.NfcEventCallback;
import com.callebex.sdk.service.nfc.enumerator.NfcError;
import com.callebex.sdk.service.object.DoorsState;
import com.callebex.sdk.service.object.SyncState;
import com.callebex.sdk.service.object.request.OtaKeyRequest;
import com.callebex.sdk.service.object.request.OtaSessionRequest;
import com.callebex.sdk.service.object.request.OtaVehicleRequest;
import com.callebex.sdk.service.object.response.OtaEvent;
import com.callebex.sdk.service.object.response.OtaKey;
import com.callebex.sdk.service.object.response.OtaLastVehicleData;
import com.callebex.sdk.service.object.response.OtaOperation;
import com.callebex.sdk.service.object.response.OtaState;
import com.callebex.sdk.service.object.response.OtaVehicleData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Receives Bluetooth adapter on/off events (BleStateListener), NFC tag events forwarded by
 * NfcReceiver (NfcListener), and Google API client connection events. onBind returns null, so
 * binding to this service yields no IBinder.
 */
public class KeycoreService extends Service implements BleStateListener, NfcListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

    /**
     * The bluetooth manager used by the KeycoreService
     */
    private BleManager mBleManager;

    /**
     * Created on first use by getSecurityManager; code here reads it through that getter rather
     * than the field, so the field may still be null before the first call.
     */
    private OtaSecurityManager mOtaSecurityManager;

    /**
     * Rebuilt from the environment stored in shared preferences by initializeApi in onCreate, by
     * resetSdkValues and by configureEnvironment, so requests go to the environment last saved.
     */
    @VisibleForTesting
    Api mApi;
    /**
     * The key that BLE actions, log rows and saved syntheses are attached to. setUsedKey also
     * hands it to nfcReceiver, while getUsedKey assigns the field directly from the database.
     */
    @VisibleForTesting
    Key mUsedKey;

    /**
     * Public intent action names; INTENT_NFC_EVENT is the action the NfcReceiver is registered for
     * on the LocalBroadcastManager in initBroadcastReceivers.
     */
    public static final String INTENT_SERVER_DATA_KEY = "com.callebex.sdk.SERVER_DATA";
    public static final String INTENT_NFC_EVENT = "com.callebex.sdk.NFC_EVENT";
    /**
     * Monitor used by getBleManager around lazy creation and the endingBooking check, and by
     * endKey around request validation and task submission.
     */
    private final Object locker = new Object();

    /**
     * Application context captured in onCreate and returned by the static getContext; it stays
     * null until the first instance of the service has been created.
     */
    protected static Context mContext;

    /**
     * BLE event listeners keyed by a caller-chosen id; registering twice with one id replaces the
     * earlier listener. Both dispatch methods iterate its values, so each listener receives every
     * state change and action event.
     */
    private HashMap<Integer, BleListener> mBleEventCallback = new HashMap<>();
    /**
     * True while endKey is running; getBleManager throws IllegalStateException while it is set, so
     * other BLE calls fail fast until the end-key request reports back and the wrapper callback
     * clears it.
     */
    @VisibleForTesting
    boolean endingBooking = false;
    /**
     * Handler on the main looper; callbacks to the host app from network and database work are
     * posted here so they run on the UI thread, and two posts from one method arrive in the order
     * they were posted.
     */
    @VisibleForTesting
    Handler mainThread = new Handler(Looper.getMainLooper());
    /**
     * One worker thread, so database writes, log syncing and queued loads run one at a time in
     * submission order; a task queued from the UI thread never overlaps another database task.
     */
    @VisibleForTesting
    Executor databaseExecutor = Executors.newSingleThreadExecutor();
    /**
     * NFC event listeners keyed by a caller-chosen id; onNfcAction notifies each non-null value.
     */
    private HashMap<Integer, NfcEventCallback> mNfcEventCallback = new HashMap<>();
    /**
     * Built once with the location services API and connected in onCreate; it is handed to every
     * BleManager constructed in getBleManager.
     */
    private GoogleApiClient googleApiClient;

    /**
     * Module software version read right after connecting; set to null on each new connection and
     * left null when the version read fails. The three-argument unlockDoors reads it to pick the
     * unlock variant.
     */
    Float csmVersion;
    /**
     * BLE firmware version read together with csmVersion and reset at the same points.
     */
    private Float bleVersion;

    /**
     * the Broadcast receiver used to receive Bluetooth state changes
     */
    private BleStateReceiver bleStateReceiver;

    /**
     * the Broadcast receiver used to receive NFC events
     */
    private NfcReceiver nfcReceiver;

    /**
     * Set once a secured RTC time has been written during the current connection. While true,
     * configureCsmTime passes errors straight to the caller, which limits each action to one
     * time-setting retry. Cleared by disconnect, by resetSdkValues and when a state change leaves
     * DISCONNECTED.
     */
    private boolean isTimeSet = false;

    /**
     * Name of the private preferences file holding the environment choice.
     */
    private static final String KEY_SHARED_PREFERENCE = "CalleBexService";
    /**
     * Preference key whose value is the Url enum name; when absent, readers fall back to
     * Url.PRODUCTION.
     */
    private static final String KEY_API_SDK_URL = "PRODUCTION";

    private static final String TAG = "CalleBexService";

    /**
     * Database access objects for log rows, cloud key responses, local keys and vehicle syntheses;
     * several are package-visible so tests can reach them.
     */
    private final LogActionService logActionService = new LogActionService();
    @VisibleForTesting
    final ApiKeyService apiKeyService = new ApiKeyService();
    @VisibleForTesting
    final KeyService keyService = new KeyService();
    @VisibleForTesting
    final VehicleSynthesisService vehicleSynthesisService = new VehicleSynthesisService();
    private final LastVehicleSynthesisService lastVehicleSynthesisService = new LastVehicleSynthesisService();
    private static final int LOADER_OTA_KEYS_ID = KeycoreService.class.hashCode();

    /**
     * Delegates to keyService without the authentication check most public methods perform.
     */
    public boolean cleanTokens(OtaKey otaKey) {
        return keyService.cleanTokens(otaKey);
    }

    /**
     * Destroy the current session: erase the local data and generate a new access device token.
     */
    public void closeSession() {
        // Passing true wipes local data, drops authentication, tears down BLE and creates a new
        // token; the returned token is discarded here.
        getAccessDeviceToken(true);
    }

    /**
     * Configure the environment used by the SDK. Changing it erases all the local data.
     *
     * @param url the environment to use.
     */
    public void configureEnvironment(Url url) {
        // A null environment is logged and ignored, leaving local data and mApi untouched.
        if (url == null) {
            OtaLogger.log(Log.ERROR, TAG, "configureEnvironment() field missing");
            return;
        }

        // Reads the stored environment name back into the enum, defaulting to PRODUCTION. Example:
        // nothing stored and url == PRODUCTION returns early with no reset; a different url
        // continues and erases data. Url.valueOf throws IllegalArgumentException if the stored
        // text matches no constant.
        SharedPreferences sharedPreferences = getSharedPreferences(KEY_SHARED_PREFERENCE, MODE_PRIVATE);
        if (Url.valueOf(sharedPreferences.getString(KEY_API_SDK_URL, Url.PRODUCTION.toString())) == url) {
            OtaLogger.log(Log.WARN, TAG, "configureEnvironment() Environment already configured with this value");
            return;
        }

        // resetSdkValues runs before the new value is saved, so the Api it rebuilds still targets
        // the old environment; that is why mApi is created again after the preference write.
        resetSdkValues();

        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_API_SDK_URL, url.toString());
        // apply writes asynchronously, but the in-memory preferences already return the new value,
        // so later reads in this process see it.
        editor.apply();

        // Builds the client from the argument rather than from preferences, so it targets the new
        // environment even before the write reaches disk.
        mApi = new Api(this, url);
    }

    /**
     * Configure connect and read timeouts.
     *
     * @param connectTimeout in seconds (minimum value : 8 / maximum value : 60)
     * @param readTimeout    in seconds (minimum value : 8 / maximum value : 60)
     * @return <code>true</code> if timeouts has been changed, <code>false</code> else
     */
    public boolean configureNetworkTimeouts(int connectTimeout, int readTimeout) {
        // Return if same values has been referenced
        if (getSecurityManager().getReadTimeout(20) != readTimeout || getSecurityManager().getConnectTimeout(10) != connectTimeout) {

            // Check min max values
            if (connectTimeout > 60 || connectTimeout < 8) {
                // Reached only when at least one timeout differs from the stored value. Example:
                // stored connect 10 and read 20, a call with (10, 20) returns false as unchanged;
                // (5, 20) fails this range check; (30, 30) passes both checks and is applied.
                OtaLogger.log(Log.WARN, TAG, "Connect timeout not in min max value (8<<Value<<60");
                return false;
            } else if (readTimeout > 60 || readTimeout < 8) {
                // The connect timeout is checked first, so when both are out of range only the
                // connect warning is logged.
                OtaLogger.log(Log.WARN, TAG, "Read timeout not in min max value (8<<Value<<60");
                return false;
            } else {
                // Persisted in the security manager and pushed into the current Api instance, so
                // requests after this call use the new values.
                getSecurityManager().setReadTimeout(readTimeout);
                getSecurityManager().setConnectTimeout(connectTimeout);
                mApi.configureNetworkTimeouts(connectTimeout, readTimeout);
                return true;
            }
        } else {
            // Both values equal what is stored, so nothing is rewritten.
            OtaLogger.log(Log.WARN, TAG, "Same value referenced for timeouts, no need to initialize again!");
            return false;
        }
    }

    /**
     * Connects with the foreground notification enabled.
     */
    public void connect(BleConnectionCallback callback) {
        connect(true, callback);
    }

    /**
     * When showNotification is true, the service goes to the foreground once the link is up;
     * disconnect and several state-change paths undo that.
     */
    public void connect(final boolean showNotification, final BleConnectionCallback bleCallback) {
        // Thrown synchronously instead of being reported through bleCallback, unlike the BLE
        // failures below.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        // getBleManager may itself throw (no BLE feature, a key being ended, or no used key in the
        // database); a null result means the used key has no virtual key, which is reported as
        // TOKENS_EMPTY.
        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (bleCallback != null) {
                bleCallback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        bleManager.connect(new SdkConnectionCallback() {
            @Override
            public void onConnected(int rssi) {
                // Cleared before the version read so that values from an earlier vehicle cannot
                // steer unlockDoors if the new read fails.
                csmVersion = null;
                bleVersion = null;
                log("connect", "showNotification::" + showNotification, Sender.EXTERNAL,
                        "onConnected", "RSSI:" + rssi, true);

                // Runs on successful connection only, so a failed connect never starts the
                // foreground notification.
                if (showNotification) {
                    startKeepServiceAlive();
                }

                // The caller's onConnected is delayed until the version read finishes; both
                // outcomes report onConnected, so a failed read still counts as a successful
                // connection and simply leaves csmVersion null.
                getBleManager().readSoftwareVersions(new SdkSwVersionsCallback() {
                    @Override
                    public void onSdkBleError(BleError bleError) {
                        if (bleCallback != null) {
                            bleCallback.onConnected();
                        }
                    }

                    @Override
                    public void onSwVersions(Float csmValue, Float bleValue) {
                        csmVersion = csmValue;
                        bleVersion = bleValue;

                        if (bleCallback != null) {
                            bleCallback.onConnected();
                        }
                    }
                });
            }

            @Override
            public void onConnectionError(int rssi, BleError bleError) {
                // The failure and its signal strength go to the action log with success false
                // before the caller hears about it.
                log("connect", "showNotification::" + showNotification, Sender.EXTERNAL,
                        "onConnectionError::" + bleError, "RSSI:" + rssi, false);

                if (bleCallback != null) {
                    bleCallback.onBleError(bleError);
                }
            }
        });

    }

    /**
     * Ask the Cloud to create a new {@link Key} from the given {@link OtaKeyRequest}.
     * When the process succeeds, the {@link Key} is returned in the success callback.
     *
     * @param otaKeyRequest the {@link OtaKeyRequest}.
     * @param callback      the {@link CreateKeyCallback} implementation.
     */
    public void createKey(final OtaKeyRequest otaKeyRequest, final CreateKeyCallback callback) {
        // The request is checked for null and completeness before any network call; both problems
        // surface as IllegalArgumentException rather than through the callback.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        // On success the key is stored on databaseExecutor and only then passed to the caller on
        // the main thread; failures go through dispatchApiFailure, which may also wipe data or
        // disconnect.
        mApi.createKey(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Persists the cloud response as a local Key; that stored row is what gets
                        // converted for the caller.
                        final Key finalKey = apiKeyService.createKey(response);

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onCreateKey(OtaConverter.keyConverter(finalKey));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                // Shared failure path that also handles authentication and revoked-key codes
                // before forwarding.
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * Method to set device access token ONLY WITH DEBUG MODE ENABLED
     * This method is available for integrators and should not be used on release mode, the SDK will not work if the {@link OtaLogger#isInDebugMode} variable is set to false.
     *
     * @param deviceToken  access device token provided by Ota Keys platform.
     * @param deviceSecret access device secret provided by Ota Keys platform.
     */
    public void debugSetAccessDevice(final String deviceToken, final String deviceSecret) {
        //Only allowed in debug mode
        if (OtaLogger.isInDebugMode()) {
            OtaLogger.log(Log.WARN, TAG, "Only available for debugging purposes, do not forget to remove when releasing");
            // Only honoured when OtaLogger reports debug mode; in release mode the token and
            // secret are ignored and an error is logged.
            getSecurityManager().setAccessDeviceTokenDebug(deviceToken, deviceSecret);
        } else {
            OtaLogger.log(Log.ERROR, TAG, "Not available in release mode, use CalleBexApplication#setDebugMode(boolean) to change this for debugging purposes");
        }
    }

    /**
     * <p>Request engine to be disabled on the vehicle.</p>
     * <p>A valid token should be available. If the token is out of stock, reprovision it using {@link #generateVirtualKeys}
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleDisableEngineCallback}
     */
    public void disableEngine(final boolean updateVehicleState, BleDisableEngineCallback callback) {
        // Same sequence as the other vehicle actions: authentication check, BleManager lookup,
        // virtual key lookup, then doVehicleAction with the phone GPS setting.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        // Passes true here, whereas getBleManager passes false when it only needs the key's
        // Bluetooth name; a null result means no token is left for the used key, reported as
        // TOKENS_EMPTY.
        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        // Copied into a final local so the anonymous callback and the retry closure can capture
        // it.
        final BleDisableEngineCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.DISABLE_ENGINE,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onDisableEngine();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("disableEngine", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        // For time-related errors, configureCsmTime obtains a signed time from the
                        // cloud, writes it to the module and then runs the retry below; other
                        // errors, or a second failure after the time is already set, go straight
                        // to the caller.
                        configureCsmTime("disableEngine", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                // Re-enters from the top, so authentication, the BleManager and a
                                // fresh virtual key are checked again for the retry.
                                disableEngine(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * Disconnect from the vehicle.
     *
     * @param callback implementation of the {@link BleDisconnectionCallback}.
     */
    public void disconnect(final BleDisconnectionCallback callback) {
        // Throws CoreException when unauthenticated and reports TOKENS_EMPTY when no BleManager
        // can be built for the used key.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (getBleManager() == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        // Cleared before the disconnect request so the next connection may set the module time
        // again even if this disconnect reports an error.
        isTimeSet = false;

        getBleManager().disconnect(new SdkDisconnectionCallback() {
            @Override
            public void onDisconnected() {
                log("disconnect", null, Sender.EXTERNAL, "onDisconnected", null, true);
                // Leaves the foreground state started by connect; stopKeepServiceAlive swallows
                // errors, so this is harmless when no notification was shown.
                stopKeepServiceAlive();

                if (callback != null) {
                    callback.onDisconnected();
                }
            }

            @Override
            public void onSdkBleError(BleError bleError) {
                log("disconnect", null, Sender.EXTERNAL, "onSdkBleError::" + bleError, null, false);

                if (callback != null) {
                    callback.onBleError(bleError);
                }
            }
        });
    }

    /**
     * Decides whether a BLE error from an action warrants setting the module clock. The order
     * matters: an already-set time or an unrelated error is handed to the caller at once;
     * otherwise askRandomRtcTime starts the exchange and, once the module confirms, isTimeSet is
     * raised and internalTimeSet re-runs the action.
     */
    @VisibleForTesting
    final void configureCsmTime(String context, BleErrorCallback callback, BleError bleError, final InternalTimeSet internalTimeSet) {
        if (isTimeSet) {
            log(context, "configureCsmTime", Sender.EXTERNAL,
                    "onSdkBleError::" + bleError, "Time already set", true);
            if (callback != null) {
                callback.onBleError(bleError);
            }
            return;
        }

        // The four error codes that trigger the time exchange; any other code, such as
        // OPERATION_ABORTED, is passed to the caller unchanged.
        if (bleError != BleError.NO_TIME_SET &&
                bleError != BleError.KEY_INVALID &&
                bleError != BleError.KEY_TOO_EARLY &&
                bleError != BleError.KEY_TOO_LATE) {
            log(context, "configureCsmTime", Sender.EXTERNAL,
                    "onSdkBleError::" + bleError, "No need to set time for this error", true);
            if (callback != null) {
                callback.onBleError(bleError);
            }
            return;
        }

        final BleErrorCallback errorCallback = callback;
        // The true argument and the random value returned through onRtcTimeRevoked are used by
        // setSecuredRtcTime to request a signed time from the cloud.
        getBleManager().askRandomRtcTime(true, new SdkRtcTimeCallback() {
            @Override
            public void onRtcConfigured() {
                OtaLogger.log(Log.INFO, TAG, "rtc time configured");

                log(context + "::configureCsmTime", null, Sender.INTERNAL,
                        "onRtcConfigured", "RTC has been configured next will be blocked", true);

                // Set before the retry so that a second time-related failure on the retried action
                // reaches the caller instead of starting another exchange.
                isTimeSet = true;

                if (internalTimeSet != null) {
                    internalTimeSet.onTimeSet();
                }
            }

            @Override
            public void onSdkBleError(BleError bleError) {
                log(context + "::configureCsmTime", null, Sender.INTERNAL,
                        "onSdkBleError::" + bleError, null, false);

                // Errors from the time exchange itself are passed to the original action's
                // callback, so the caller sees the exchange failure rather than the first action
                // error.
                OtaLogger.log(Log.INFO, TAG, "Error during ask time validity ! " + bleError);
                if (errorCallback != null) {
                    errorCallback.onBleError(bleError);
                }
            }

            @Override
            public void onRtcTimeRevoked(RtcTime rtcTime) {
                OtaLogger.log(Log.DEBUG, TAG, "Rtc time revoked, Flag: " + rtcTime.getAction().toString() +
                        ", random: " + rtcTime.getRandom() + ", time ok ? " + rtcTime.isTimeSet());
                // Passes this anonymous callback on, so the cloud and module results come back to
                // onRtcConfigured or onSdkBleError above.
                setSecuredRtcTime(rtcTime, this);
            }
        });
    }

    /**
     * <p>Request engine to be enabled on the vehicle.</p>
     * <p>A valid token should be available. If the token is out of stock, reprovision it using {@link #generateVirtualKeys}.
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleEnableEngineCallback}.
     */
    public void enableEngine(final boolean updateVehicleState, final BleEnableEngineCallback callback) {
        // Same flow as disableEngine, with VehicleAction.ENABLE_ENGINE and onEnableEngine as the
        // acknowledgement.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();

        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }


        // Needs a virtual key for the used key; null is reported as TOKENS_EMPTY before any BLE
        // traffic.
        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleEnableEngineCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.ENABLE_ENGINE,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onEnableEngine();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("enableEngine", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        // On a time-related error the clock is set once and enableEngine is called
                        // again with the same arguments.
                        configureCsmTime("enableEngine", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                enableEngine(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * Ask API to enable a given virtual key.
     *
     * @param otaKeyRequest the {@link OtaKeyRequest} to enable.
     * @param callback      implementation of the {@link EnableKeyCallback}.
     */
    public void enableKey(final OtaKeyRequest otaKeyRequest, final EnableKeyCallback callback) {
        // Rejects an unauthenticated SDK and an incomplete request by throwing, as the other key
        // endpoints do.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.enableKey(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the enabled key returned by the cloud on the database thread.
                        final Key finalKey = apiKeyService.enableKey(response);

                        // The used key is re-read from the database after enabling, so mUsedKey
                        // and the NFC receiver pick up a key that enabling made the used one.
                        setUsedKey(keyService.findUsedKey());

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onEnableKey(OtaConverter.keyConverter(finalKey));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * Stores the flag that vehicle actions read through getPhoneGpsPosition when calling the
     * BleManager.
     */
    public void enablePhoneGpsPosition(boolean enablePhoneGps) {
        getSecurityManager().setPhoneGpsPosition(enablePhoneGps);
    }

    /**
     * Ask the Cloud to end an existing {@link Key}.
     *
     * @param otaKeyRequest the key request contains essential information to end a key such as otaId.
     * @param callback      the {@link EndKeyCallback} implementation.
     */
    public void endKey(final OtaKeyRequest otaKeyRequest, final EndKeyCallback callback) {
        // Validation and task submission happen under locker, but the work itself runs later on
        // databaseExecutor outside the lock; endingBooking is only raised inside that task.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        synchronized (locker) {
            if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
                throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
            }

            databaseExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // When the request carries no session, the access device token fills it; a
                    // SecurityException from that lookup is reported as UNAUTHORIZED with
                    // MISSING_AUTHENTICATION and ends the task.
                    final SdkKeyRequest sdkKeyRequest = new SdkKeyRequest(otaKeyRequest);

                    if (sdkKeyRequest.getSession() == null) {
                        try {
                            sdkKeyRequest.setSession(getAccessDeviceToken());
                        } catch (SecurityException e) {
                            if (callback != null) {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onApiError(HttpStatus.UNAUTHORIZED, ApiCode.MISSING_AUTHENTICATION);
                                    }
                                });
                            }
                            return;
                        }
                    }

                    // Wraps the caller's callback so endingBooking is cleared on both outcomes.
                    // Every onApiError is passed on to the caller.
                    final EndKeyCallback localCallback = new EndKeyCallback() {
                        @Override
                        public void onApiError(HttpStatus httpStatus, ApiCode apiCode) {
                            endingBooking = false;

                            //dispatchApiFailure calls this wrapper once, so the client gets a single onApiError.
                            if (callback != null) {
                                callback.onApiError(httpStatus, apiCode);
                            }
                        }

                        @Override
                        public void onKeyEnded(final OtaKey otaKey) {
                            endingBooking = false;

                            if (callback != null) {
                                callback.onKeyEnded(otaKey);
                            }
                        }
                    };


                    // Raised before any BLE work so that getBleManager throws for concurrent
                    // calls; the wrapper callback, the no-key branch and the catch block each
                    // clear it.
                    endingBooking = true;
                    try {
                        // With no used key in memory, the key to end is looked up by otaId or
                        // extId; a started key becomes the used key so its virtual key and any BLE
                        // session are considered below.
                        if (mUsedKey == null) {
                            com.callebex.sdk.database.Key key = keyService.getKey(otaKeyRequest.getOtaId(), otaKeyRequest.getExtId());
                            if (key == null) {
                                endingBooking = false;
                                OtaLogger.log(Log.INFO, TAG, "There does not seem to be any key to end");
                                if (callback != null) {
                                    mainThread.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            // No local key matches, so the caller is told the key
                                            // ended, receiving whatever the converter produces for
                                            // null.
                                            callback.onKeyEnded(OtaConverter.keyConverter(null));
                                        }
                                    });
                                }
                                return;
                            }
                            if (key.isStarted()) {
                                setUsedKey(key);
                            }
                        }

                        // Reads the field-level used key, which the branch above may just have
                        // set.
                        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

                        // Uses the mBleManager field rather than getBleManager, which would throw
                        // now that endingBooking is true. With no token or no manager the cloud is
                        // called directly; otherwise the vehicle is disconnected first and the
                        // cloud request follows on both disconnect outcomes.
                        if (virtualKey == null || mBleManager == null) {
                            endKeyOnApi(sdkKeyRequest, localCallback);
                        } else {
                            mBleManager.disconnect(new SdkDisconnectionCallback() {
                                @Override
                                public void onSdkBleError(BleError bleError) {
                                    endKeyOnApi(sdkKeyRequest, localCallback);
                                }

                                @Override
                                public void onDisconnected() {
                                    endKeyOnApi(sdkKeyRequest, localCallback);
                                }

                            });
                        }
                    } catch (Exception e) {
                        // Any exception in the steps above clears the flag and reports BAD_REQUEST
                        // with KEY_ERROR on the main thread.
                        endingBooking = false;
                        if (callback != null) {
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onApiError(HttpStatus.BAD_REQUEST, ApiCode.KEY_ERROR);
                                }
                            });
                        }
                    }
                }
            });
        }
    }

    /**
     * Send the end key request to the Cloud and store the ended key.
     */
    private void endKeyOnApi(final SdkKeyRequest sdkKeyRequest, final EndKeyCallback callback) {
        // Called with the wrapper callback from endKey, so both success and failure clear
        // endingBooking before the caller is notified.
        mApi.endKey(sdkKeyRequest, new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Stores the ended state from the cloud response; the stored row is
                        // converted for the caller.
                        final Key finalKey = apiKeyService.endKey(response);

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onKeyEnded(OtaConverter.keyConverter(finalKey));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * Ask the server to generate new virtual key, also known as token, on the given key.
     *
     * @param otaKeyRequest the {@link OtaKeyRequest} updated with key.
     * @param callback      implementation of the {@link GenerateTokensCallback}.
     */
    public void generateVirtualKeys(OtaKeyRequest otaKeyRequest, final GenerateTokensCallback callback) {
        // Asks the cloud for more tokens on the key; as with enableKey, the result is stored and
        // mUsedKey is refreshed before the caller hears back.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.generateTokens(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Key finalKey = apiKeyService.generateTokens(response);

                        // Refreshing the used key from the database makes the new tokens visible
                        // to the next getVirtualKey call made with mUsedKey.
                        setUsedKey(keyService.findUsedKey());

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onTokensUpdated(OtaConverter.keyConverter(finalKey));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);

            }
        });

    }

    /**
     * Returns the current token without erasing anything.
     */
    public String getAccessDeviceToken() {
        return getAccessDeviceToken(false);
    }

    /**
     * @param reset <code>true</code> to erase all the local data and generate a new token, <code>false</code> else.
     * @return the access device token.
     */
    public String getAccessDeviceToken(boolean reset) {
        // With reset true, local data, authentication and BLE are torn down first, so the token
        // returned is a newly generated one.
        if (reset) {
            resetSdkValues();
        }
        return getSecurityManager().getAccessDeviceToken();
    }

    /**
     * Simple getter for the application id
     *
     * @return the application id
     */
    public String getAppId() {
        // Returns what the security manager holds, without an authentication check.
        return getSecurityManager().getAppId();
    }

    /**
     * Method to retrieve the current bluetooth state
     *
     * @return the current Bluetooth State from within CONNECTED, DISCONNECTED, CONNECTING and DISCONNECTING.
     */
    public BluetoothState getBluetoothState() {
        // Reads the state from the BleManager; an exception from getBleManager, including a
        // NullPointerException when no manager could be built, is logged and reported as
        // DISCONNECTED.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        try {
            return getBleManager().getBluetoothState();
        } catch (Exception e) {
            OtaLogger.log(Log.ERROR, TAG, "getBluetoothState::Error::" + e.getMessage());
        }

        return BluetoothState.DISCONNECTED;
    }


    /**
     * This endpoint is used to retrieve information about the key you're interested in.
     * In response the {@link OtaKey} is returned.
     *
     * @param otaKeyRequest the {@link OtaKeyRequest} used to retrieved the associated {@link OtaKey}.
     * @param callback      implementation of the {@link GetKeyCallback}.
     */
    public void getKey(OtaKeyRequest otaKeyRequest, final GetKeyCallback callback) {
        // Fetches one key from the cloud and stores it; unlike createKey, the callback is
        // null-checked before posting.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.getKey(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Key finalKey = apiKeyService.getKey(response);

                        if (callback != null) {
                            mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    callback.onGetKey(OtaConverter.keyConverter(finalKey));
                                }
                            });
                        }
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * This endpoint retrieves all Keys that belong to the authenticated developer.
     * In response a list of {@link OtaKey} is returned.
     *
     * @param callback implementation of the {@link GetKeysCallback}.
     */
    public void getKeys(final GetKeysCallback callback) {
        // Lists keys from the cloud; an empty list means no key remains, so local keys are deleted
        // and BLE is torn down.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        mApi.getKeys(new ResultCallback<List<RestKey>>() {
            @Override
            public void success(final List<RestKey> response) {
                // This branch runs on the Api callback thread rather than databaseExecutor, and
                // calls the caller directly instead of posting to the main thread.
                if (response == null || response.isEmpty()) {
                    keyService.deleteAll();
                    killBluetooth();
                    if (callback != null) {
                        callback.onGetKeys(new ArrayList<OtaKey>());
                    }
                } else {//important to not run this on the main thread to prevent user to have a long running operation
                    databaseExecutor.execute(new Runnable() {
                        @Override
                        public void run() {

                            // Stores the returned keys and gets back the local list to report.
                            final List<Key> keys = apiKeyService.getKeys(response);

                            // If the used key is no longer in the database after the sync, the BLE
                            // session and used key are cleared so actions cannot run on a removed
                            // key.
                            if (mUsedKey != null && keyService.getKey(mUsedKey.getOtaId(), null) == null) {
                                killBluetooth();
                            }

                            if (callback != null) {
                                mainThread.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onGetKeys(OtaConverter.keysConverter(keys));
                                    }
                                });

                            }


                        }
                    });
                }
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);

            }
        });
    }

    /**
     * <p>Retrieve Nfc last operation vehicle data and last event operation.</p>
     *
     * @param callback implementation of the {@link LastNfcDataCallback}.
     */
    public void getLastNfcData(LastNfcDataCallback callback) {
        // Runs synchronously; every failure is reported through onNfcError instead of being
        // thrown, apart from the authentication check.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }
        try {
            if (!isDeviceSupportNfc()) {
                throw new NfcException("Device does not support NFC", NfcError.FEATURE_NOT_AVAILABLE);
            }

            // Both values come from NfcStorage, holding whatever the last NFC touch saved.
            VehicleSynthesis vehiculeSynthesis = CsmConverter.synthesisConverter(getLastNfcVehicleData());
            List<EventValue> eventValues = getLastNfcEvents();

            // A missing synthesis or an empty event list is reported as NO_OPERATION; only the
            // first stored event is passed to the callback.
            if (vehiculeSynthesis == null || eventValues == null || eventValues.isEmpty()) {
                throw new NfcException("No NFC operation occurred", NfcError.NO_OPERATION);
            }

            if (callback != null) {
                callback.onNfcLastData(CsmConverter.eventByteConverter(eventValues.get(0).getEventByte()),
                        OtaConverter.vehicleDataConverter(vehiculeSynthesis));
            }
        } catch (NfcException e) {
            if (callback != null) {
                callback.onNfcError(e.getNfcError());
            }
        }
    }

    /**
     * Get last {@link OtaLastVehicleData} from the device storage.
     *
     * @param otaKey the specific {@link OtaKey} to get.
     * @return the associated {@link OtaLastVehicleData}.
     */
    public OtaLastVehicleData getLastVehicleData(OtaKey otaKey) {
        // Reads the last synthesis stored for the given key; a null key throws
        // IllegalArgumentException.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }
        if (otaKey == null) {
            throw new IllegalArgumentException("OtaKey input object parameter is not supposed to be null");
        }

        LastVehicleSynthesis dbSynthesis = lastVehicleSynthesisService.getLastVehicleSynthesis(otaKey);
        return OtaConverter.lastVehicleDataConverter(dbSynthesis);
    }

    /**
     * Get the last vehicle data of the used key from the device storage.
     *
     * @return the last {@link OtaVehicleData}, or <code>null</code> if no key is used.
     */
    public OtaVehicleData getLastVehicleData() {
        // Works on the used key copied into a local once, so a concurrent change of mUsedKey
        // cannot switch keys between the null check and the query.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        Key usedKey = mUsedKey;
        if (usedKey == null) {
            OtaLogger.log(Log.ERROR, TAG, "No used key for now...");
            return null;
        }

        return OtaConverter.vehicleDataConverter(vehicleSynthesisService.getLastVehicleSynthesis(usedKey));
    }

    /**
     * Get the local key available on the device storage.
     *
     * @param dataLoader the implementation of the {@link DataLoader}.
     */
    public void getLocalKeys(final DataLoader<List<OtaKey>> dataLoader) {
        // Runs the synchronous getLocalKeys on databaseExecutor and posts the list to dataLoader
        // on the main thread; a null dataLoader still runs the query.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<OtaKey> localKeys = getLocalKeys();

                if (dataLoader != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            dataLoader.onDataLoaded(localKeys);
                        }
                    });

                }
            }
        });
    }

    /**
     * Get the local keys available on the device storage.
     *
     * @return the list of {@link OtaKey}.
     */
    public List<OtaKey> getLocalKeys() {
        // Queries the database on the calling thread; the asynchronous overload exists for callers
        // on the UI thread.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        return OtaConverter.keysConverter(keyService.getKeys());
    }

    /**
     * Return a {@link OtaKey} available on the local storage based on server's id or external id.
     *
     * @param otaId the server's id.
     * @param extId the external id attached to the {@link OtaKey} during the creation
     * @return the associated {@link OtaKey}.
     */
    public OtaKey getOtaKey(Long otaId, String extId) {
        // At least one of the two ids must be given; keyService decides how they are matched.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaId == null && extId == null) {
            throw new IllegalArgumentException("otaId or extId should be present");
        }

        Key key = keyService.getKey(otaId, extId);
        return OtaConverter.keyConverter(key);
    }

    /**
     * <p>Retrieve the actual private mode status from the API.</p>
     *
     * @param otaKeyRequest the KeyRequest, only used to retrieve the session token.
     * @param callback      implementation of the {@link GetPrivateModeCallback}.
     */
    public void getPrivateModeStatus(OtaKeyRequest otaKeyRequest, final GetPrivateModeCallback callback) {
        // The request is used for its session only; the private mode status comes from the cloud.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.getPrivateModeStatus(new SdkKeyRequest(otaKeyRequest), new ResultCallback<SdkGetPrivateModeResponse>() {
            @Override
            public void success(final SdkGetPrivateModeResponse response) {
                // Nothing is stored; the hop through databaseExecutor only delays the main-thread
                // post behind queued database work.
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onGetPrivateMode(OtaConverter.restPrivateModeConverter(response));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);

            }
        });
    }

    /**
     * Get the number of tokens available for the given {@link OtaKey} on the device storage.
     *
     * @param otaKey the specific {@link OtaKey} to get.
     * @return the number of tokens.
     */
    public int getRemainingTokenAmount(OtaKey otaKey) {
        // Counts tokens stored for the key without an authentication check.
        return keyService.countVirtualKeys(otaKey);
    }

    /**
     * @return the key used by the SDK to perform operations (startKey, tokens, vehicle actions...)
     */
    public OtaKey getUsedKey() {
        // Loads the used key from the database on first call; this assigns the field directly,
        // without passing it to nfcReceiver as setUsedKey does.
        if (mUsedKey == null) {
            mUsedKey = keyService.findUsedKey();
        }
        return OtaConverter.keyConverter(mUsedKey);
    }

    /**
     * This endpoint is called in order to retrieve vehicle data.
     *
     * @param callback implementation of the {@link BleVehicleDataCallback}.
     */
    public void getVehicleData(final BleVehicleDataCallback callback) {
        // Reads vehicle data without consuming a virtual key and without the time-setting retry;
        // errors go straight to the caller.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleVehicleDataCallback bleCallback = callback;
        // The received synthesis is saved and reported through handleCsmDataCallback, which posts
        // two updates to the caller.
        bleManager.getVehicleData(mUsedKey, true, getSecurityManager().getPhoneGpsPosition(), new SdkCsmDataCallback() {
            @Override
            public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                handleCsmDataCallback("getVehicleData", bleCallback, vehicleSynthesis);
            }

            @Override
            public void onSdkBleError(BleError bleError) {
                log("getVehicleData", null, Sender.EXTERNAL,
                        "onSdkBleError::" + bleError, null, false);

                if (bleCallback != null) {
                    bleCallback.onBleError(bleError);
                }
            }
        });
    }

    /**
     * Get the Vehicle data stored on the device for the given {@link OtaKey}.
     *
     * @param otaKey the {@link OtaKey} to retrieve the {@link OtaVehicleData} history.
     * @return the {@link OtaVehicleData} history.
     */
    public List<OtaVehicleData> getVehicleDataHistory(OtaKey otaKey) {
        // Reads the stored synthesis history for a key on the calling thread; a null key throws.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKey == null) {
            throw new IllegalArgumentException("OtaKey input object parameter is not supposed to be null");
        }
        List<VehicleSynthesis> dbSynthesis = vehicleSynthesisService.getVehicleSynthesisList(otaKey);
        return OtaConverter.vehicleDataListConverter(dbSynthesis);
    }

    /**
     * Load the Vehicle data history of the given {@link OtaKey} off the main thread.
     *
     * @param otaKey     the {@link OtaKey} to retrieve the {@link OtaVehicleData} history.
     * @param dataLoader the implementation of the {@link DataLoader}.
     */
    public void getVehicleDataHistory(final OtaKey otaKey, final DataLoader<List<OtaVehicleData>> dataLoader) {
        // Runs the synchronous history query on databaseExecutor and posts the result to
        // dataLoader on the main thread.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final List<OtaVehicleData> vehicleDataList = getVehicleDataHistory(otaKey);

                if (dataLoader != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            dataLoader.onDataLoaded(vehicleDataList);
                        }
                    });
                }
            }
        });
    }

    /**
     * This endpoint retrieves all Vehicles that belong to the authenticated developer.
     * In response a list of vehicles is returned.
     *
     * @param otaVehicleRequest the paging of the request.
     * @param callback          implementation of the {@link GetVehiclesCallback}.
     */
    public void getVehicles(OtaVehicleRequest otaVehicleRequest, final GetVehiclesCallback callback) {
        // Only page and size are copied into the API request after validation.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaVehicleRequest == null || !otaVehicleRequest.isValid()) {
            throw new IllegalArgumentException((otaVehicleRequest == null ? "OtaVehicleRequest object cannot be null" : "OtaVehicleRequest has missing mandatory fields"));
        }

        SdkVehicleRequest sdkOtaVehicleRequest = new SdkVehicleRequest();
        sdkOtaVehicleRequest.setPage(otaVehicleRequest.getPage());
        sdkOtaVehicleRequest.setSize(otaVehicleRequest.getSize());

        mApi.getVehicles(sdkOtaVehicleRequest, new ResultCallback<Pair<List<RestVehicle>, List<Long>>>() {
            @Override
            public void success(final Pair<List<RestVehicle>, List<Long>> response) {
                // Two posts on the same handler, so onGetVehicles is delivered before
                // onGetFreeVehicles; both receive the same converted vehicle list, the second also
                // receiving the id list from the response.
                if (callback != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetVehicles(OtaConverter.restVehicleListConverter(response.first));
                        }
                    });

                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onGetFreeVehicles(OtaConverter.restVehicleListConverter(response.first), response.second);
                        }
                    });
                }
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);

            }
        });
    }

    /**
     * Return if the SDK is authenticated or not on the API.
     *
     * @return <code>true</code> if the SDK is authenticated, <code>false</code> else.
     */
    public boolean isAuthenticated() {
        // The only guard most other methods rely on; it reads the flag that resetSdkValues clears.
        return getSecurityManager().isAuthenticated();
    }

    /**
     * Throws when unauthenticated; otherwise any exception while reading the state yields false.
     */
    public boolean isConnectedToVehicle() {
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        try {
            return getBluetoothState() == BluetoothState.CONNECTED;
        } catch (Exception e) {
            OtaLogger.log(Log.ERROR, TAG, "isConnectedToVehicle::Error::" + e.getMessage());

        }

        return false;
    }

    /**
     * Utility method that allow the SDK user to check if current device support BLE or not
     *
     * @return <code>true</code> if the device support BLE operation, <code>false</code> else.
     */
    public boolean isDeviceSupportBle() {
        // Checks the system feature flag only, not whether Bluetooth is currently on.
        return getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    /**
     * Method to check if the device has an available NFC adapter, using {@link NfcManager}'s API.
     *
     * @return <code>true</code> if the device support NFC operation, <code>false</code> else.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public boolean isDeviceSupportNfc() {
        // True when the system returns a default NFC adapter, whether or not it is enabled.
        NfcManager nfcManager = (NfcManager) getSystemService(Context.NFC_SERVICE);
        return nfcManager.getDefaultAdapter() != null;
    }

    /**
     * Check if an operation is running on the SDK.
     *
     * @return <code>true</code> if an operation is in progress, <code>false</code> else.
     */
    public boolean isOperationInProgress() {
        // Asks the BleManager whether a BLE operation is running; getBleManager's exceptions are
        // not caught here.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        return getBleManager().isOperationInProgress();
    }

    /**
     * Method to request vehicle to lock the doors.
     * This method should be called when the user press on the 'lock' button from the application.
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleLockDoorsCallback}.
     */
    public void lockDoors(final boolean updateVehicleState, final BleLockDoorsCallback callback) {
        // Same action flow as disableEngine, with two extra notifications: onLockingDoors on
        // acknowledgement and onLockPerformed with the module's result.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();

        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }


        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleLockDoorsCallback bleCallback = callback;

        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(),
                VehicleAction.LOCK_DOORS, mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onLockingDoors();
                        }
                    }

                    // Carries the module's own result for the lock, separate from the
                    // acknowledgement above.
                    @Override
                    public void onActionPerformed(boolean actionPerformed) {
                        if (bleCallback != null) {
                            bleCallback.onLockPerformed(actionPerformed);
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("lockDoors", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("lockDoors", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                // The retry after setting the module time re-runs the whole
                                // method, fetching a fresh virtual key.
                                lockDoors(updateVehicleState, bleCallback);
                            }
                        });

                    }

                });

    }

    @Override
    public void onBluetoothOff() {
        // The BleManager is reset and the foreground state dropped when the adapter turns off;
        // exceptions are swallowed since getBleManager may throw or return null here.
        try {
            getBleManager().reset();
            stopKeepServiceAlive();
        } catch (Exception e) {
            //failed to stop service is potentially already stopped
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returns null, so binding to this service yields no IBinder.
        return null;
    }

    @Override
    public void onCreate() {
        // ActiveAndroid is initialised first because the next call queues database work; the API
        // client, a diagnostic banner, the broadcast receivers and the Google client follow.
        super.onCreate();
        ActiveAndroid.initialize(this, false);

        // Sets every stored log row back to NEW, so rows left in progress by an earlier run are
        // resent by the next log call.
        resetLogState();
        mContext = getApplicationContext();

        // Read only for the banner below; initializeApi performs the same preference lookup
        // itself.
        Url url = Url.valueOf(getSharedPreferences(KEY_SHARED_PREFERENCE, MODE_PRIVATE).getString(KEY_API_SDK_URL, Url.PRODUCTION.toString()));

        initializeApi();

        OtaLogger.log(Log.VERBOSE, "OTA keys", "********************************************************************");
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* SDK KeyCore Android v3.12.6");
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* SDK Environment " + url.toString() + " : " + url.getUrl());
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* SDK APP ID key " + getSecurityManager().getAppId());
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* Device support NFC ? " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC));
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* Device support BLE ? " + getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE));
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* Device Manufacturer " + Build.MANUFACTURER);
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* Device Model " + Build.MODEL);
        OtaLogger.log(Log.VERBOSE, "OTA keys", "* Device API version " + Build.VERSION.SDK_INT);
        OtaLogger.log(Log.VERBOSE, "OTA keys", "********************************************************************");

        // Receivers are created once; the null guards inside prevent double registration if
        // onCreate runs again.
        initBroadcastReceivers();
        initGoogleApiClient();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receivers and disconnects the Google client; the BLE manager is not
        // reset here.
        super.onDestroy();
        destroyBroadcastReceivers();
        googleApiClient.disconnect();
    }

    @Override
    public void onNfcAction(EventValue event, VehicleSynthesis vehicleSynthesis) {
        // Each registered NFC listener is notified before the synthesis is saved, so listeners see
        // the event even if saving finds no used key.
        OtaEvent otaEvent = CsmConverter.eventByteConverter(event.getEventByte());
        OtaVehicleData otaVehicleData = OtaConverter.vehicleDataConverter(vehicleSynthesis);

        //notify the application
        for (NfcEventCallback nfcEventCallback : mNfcEventCallback.values()) {
            if (nfcEventCallback != null) {
                nfcEventCallback.onNfcEvent(otaEvent, otaVehicleData);
            }
        }

        // Saving adds the synthesis to history, queues a vehicle data sync and updates the used
        // key's last state.
        saveSynthesis(vehicleSynthesis);
    }

    /**
     * No action is taken on these Google API client connection events.
     */
    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

    }

    @Override
    public void onConnected(Bundle bundle) {

    }

    @Override
    public void onConnectionSuspended(int i) {

    }

    /**
     * Open a Session on the API.
     *
     * @param request  The {@link OtaSessionRequest} used to open the session.
     * @param callback implementation of the {@link AuthenticateCallback}.
     */
    public void openSession(OtaSessionRequest request, AuthenticateCallback callback) {
        // An invalid request throws; an already authenticated SDK reports success at once without
        // a network call.
        if (request == null || !request.isValid()) {
            throw new IllegalArgumentException((request == null ? "OtaSessionRequest object cannot be null" : "OtaSessionRequest has missing mandatory fields"));
        }

        if (getSecurityManager().isAuthenticated()) {
            if (callback != null) {
                callback.onAuthenticated();
            }
        } else {
            openInternalSession(request, callback);
        }
    }

    /**
     * Start a Bluetooth Low Energy Rssi read.
     */
    public void readRssi(final BleReadRssiCallback callback) {
        // Relays RSSI readings and errors from the BleManager; with no manager available the
        // caller gets TOKENS_EMPTY.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        bleManager.readRssi(new SdkReadRssiCallback() {
            @Override
            public void onRssiRead(int rssi, int previousRssi) {
                if (callback != null) {
                    callback.onRssiRead(rssi, previousRssi);
                }
            }

            @Override
            public void onSdkBleError(BleError bleError) {
                if (callback != null) {
                    callback.onBleError(bleError);
                }
            }
        });
    }

    /**
     * Method to register a {@link BleListener} to receive Bluetooth event.
     *
     * @param id       the ID used to filter events.
     * @param listener the implementation of the {@link BleListener} to register.
     * @return true if registered, false else.
     */
    public boolean registerBleEvents(int id, BleListener listener) {
        // A missing BLE feature is thrown and caught locally so the method returns false. A
        // duplicate id logs a warning and then replaces the earlier listener.
        try {
            if (!getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                throw new BleException(BleError.BLE_NOT_AVAILABLE, "Bluetooth Low energy is not available");
            }
            if (listener == null) {
                OtaLogger.log(Log.ERROR, TAG, "BleListener can not be null");
                return false;
            }

            if (mBleEventCallback.get(id) != null) {
                OtaLogger.log(Log.WARN, TAG, "register BLE Event on an existing one");
            }
            OtaLogger.log(Log.DEBUG, TAG, "register BLE listener with id " + id);
            mBleEventCallback.put(id, listener);
            return true;
        } catch (BleException ble) {
            OtaLogger.log(Log.ERROR, TAG, "Cannot register BLE listener because: " + ble.getMessage());
            return false;
        }
    }

    /**
     * Method to register an {@link NfcEventCallback} to receive tag touched from mobile phone.
     *
     * @param id      the id used to filter event.
     * @param onEvent the implementation of the {@link NfcEventCallback} to register.
     * @return true if registered, false else.
     */
    public boolean registerNfcEvent(int id, NfcEventCallback onEvent) {
        // Same registration rules as registerBleEvents, gated on an NFC adapter instead of the BLE
        // feature.
        try {
            if (!isDeviceSupportNfc()) {
                throw new NfcException("Device does not support NFC", NfcError.FEATURE_NOT_AVAILABLE);
            }

            if (onEvent == null) {
                OtaLogger.log(Log.ERROR, TAG, "NfcEventCallback can not be null");
                return false;
            }

            if (mNfcEventCallback.get(id) != null) {
                OtaLogger.log(Log.WARN, TAG, "register NFC Event on an existing one");
            }
            OtaLogger.log(Log.DEBUG, TAG, "register NFC listener with id " + id);
            mNfcEventCallback.put(id, onEvent);
            return true;
        } catch (NfcException e) {
            OtaLogger.log(Log.ERROR, TAG, "Cannot register NFC listener because: " + e.getMessage());
            return false;
        }
    }

    /**
     * Scan for available Bluetooth Low Energy vehicles with low latency.
     *
     * @param callback implementation of the {@link BleScanCallback}.
     */
    public void scan(BleScanCallback callback) {
        // ScanSettings is only referenced on Lollipop or later; on earlier releases a literal mode
        // value is passed to scanForDevice.
        scan(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? ScanSettings.SCAN_MODE_LOW_LATENCY : 2, callback);
    }

    /**
     * Stores the NFC preference in the security manager.
     */
    public void setNfcEnabled(boolean nfcEnabled) {
        getSecurityManager().setNfcEnabled(nfcEnabled);
    }

    /**
     * <p>Set device private mode on the vehicle.</p>
     *
     * @param otaKeyRequest the key request.
     * @param callback      implementation of the {@link SetPrivateModeCallback}.
     */
    public void setPrivateMode(final OtaKeyRequest otaKeyRequest, final SetPrivateModeCallback callback) {
        // Sends the private mode change to the cloud; nothing is stored locally and the response
        // is converted for the caller.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.setPrivateMode(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // callback is used without a null check on this path, unlike
                                // getKey.
                                callback.onSetPrivateMode(OtaConverter.setPrivateModeConverter(response));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);

            }
        });
    }

    /**
     * Stop Bluetooth Low Energy Rssi read.
     */
    public void stopReadRssi() {
        // Calls stopReadRssi on the BleManager without checking for null first.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        getBleManager().stopReadRssi();
    }

    /**
     * Stop scanning for available Bluetooth Low Energy vehicles.
     */
    public void stopScanning() {
        // Returns quietly when no BleManager can be built, instead of reporting TOKENS_EMPTY.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (getBleManager() == null) {
            return;
        }

        getBleManager().stopScanning();
    }

    /**
     * Define which key should be used by the SDK to perform all future operations.
     *
     * @param otaKey        the Key to use.
     * @param useKeyCallback the callback to notify the result of this call.
     */
    public void switchToKey(final OtaKey otaKey, final SwitchToKeyCallback useKeyCallback) {
        // A null key, a null id or an id of 0 throws NullPointerException.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKey == null || otaKey.getOtaId() == null || otaKey.getOtaId() == 0) {
            throw new NullPointerException("key cannot be null");
        }

        final com.callebex.sdk.database.Key currentKey = mUsedKey;

        // Switching only happens when no key is used or the ids differ; Long.equals compares
        // values, not boxed identity.
        if (currentKey == null || !currentKey.getOtaId().equals(otaKey.getOtaId())) {
            databaseExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    // keyService decides whether the key exists and is enabled; null leaves the
                    // current used key in place and the caller receives null.
                    final Key key = keyService.switchToKey(otaKey.getOtaId());
                    if (key == null) { //error, the new key has not been found
                        OtaLogger.log(Log.ERROR, TAG, "Key has not been found or is not yet enabled!");
                    } else {
                        // The old key's BLE session is torn down first, so the next getBleManager
                        // builds a manager with the new key's Bluetooth name.
                        if (mUsedKey != null) {
                            killBluetooth();
                        }
                        setUsedKey(key);
                    }

                    // The log records success as mUsedKey being non-null after the switch attempt.
                    if (useKeyCallback != null) {
                        log("switchToKey", "OtaId:" + otaKey.getOtaId(), Sender.EXTERNAL,
                                "onKeyUsed", "", mUsedKey != null);
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                useKeyCallback.onKeySwitched(OtaConverter.keyConverter(key));
                            }
                        });
                    }

                }
            });
        } else {
            // The same key is already in use, so the caller receives it again without database
            // work.
            OtaLogger.log(Log.WARN, TAG, "Key is already used");
            if (useKeyCallback != null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        useKeyCallback.onKeySwitched(OtaConverter.keyConverter(mUsedKey));
                    }
                });

            }
        }
    }

    /**
     * Trigger data uploading on the cloud.
     * This synchronize all the data still only on device storage.
     *
     * @param syncVehicleDataCallback the callback to notify the end of this process.
     */
    public synchronized void syncVehicleData(final SyncVehicleDataCallback syncVehicleDataCallback) {
        // synchronized only covers submitting the task; the grouping and sending run later on
        // databaseExecutor.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        //important to not run this on the main thread to prevent user to have a long running operation
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                //we synchronize only pending vehicle data
                final List<VehicleSynthesis> lastVehicleDataList = vehicleSynthesisService.getPendingVehicleSynthesis();

                // Nothing pending means the callback fires at once and no request is sent.
                if (lastVehicleDataList == null || lastVehicleDataList.isEmpty()) {
                    if (syncVehicleDataCallback != null) {
                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                syncVehicleDataCallback.onVehicleDataSync();
                            }
                        });
                    }
                    return;
                }

                //we organize data by key
                final HashMap<Long, List<VehicleSynthesis>> map = new HashMap<>();
                // Groups pending syntheses by key id so one request goes per key. Example: A1 and
                // A2 for key 7 and B1 for key 9 give {7: [A1, A2], 9: [B1]}, hence two requests.
                for (VehicleSynthesis synthesis : lastVehicleDataList) {
                    if (!map.containsKey(synthesis.getKey().getOtaId())) {
                        map.put(synthesis.getKey().getOtaId(), new ArrayList<VehicleSynthesis>());
                    }

                    map.get(synthesis.getKey().getOtaId()).add(synthesis);
                }

                //we use for a loop in order to send a request per key and save the reference of the request in the iterator
                Iterator<Map.Entry<Long, List<VehicleSynthesis>>> iterator =
                        map.entrySet().iterator();

                //we loop on all key's HashMap values
                while (iterator.hasNext()) {
                    final Map.Entry<Long, List<VehicleSynthesis>> entry = iterator.next();

                    //we build the vehicles synthesis request
                    SdkSendSynthesisRequest sdkSendSynthesisRequest = new SdkSendSynthesisRequest();
                    // The request carries the converted syntheses and the key id they belong to.
                    sdkSendSynthesisRequest.setVehicleSynthesisList(ApiConverter.synthesisListConverter(entry.getValue()));
                    sdkSendSynthesisRequest.setOtaKeyId(entry.getKey());

                    //Send synthesis through API
                    vehicleSynthesisService.changeSynthesisSyncState(entry.getValue(), SyncState.SYNC_IN_PROGRESS);

                    // Rows are marked in progress before sending; success marks them SYNCHRONIZED,
                    // failure returns them to NEW so a later sync picks them up again. These
                    // callbacks update the database on the Api callback thread rather than
                    // databaseExecutor.
                    mApi.sendSynthesis(sdkSendSynthesisRequest, new ResultCallback<Void>() {
                        @Override
                        public void success(Void response) {
                            OtaLogger.log(Log.INFO, TAG, "Vehicle Data correctly synchronized");
                            vehicleSynthesisService.changeSynthesisSyncState(entry.getValue(), SyncState.SYNCHRONIZED);

                            // If last operation
                            if (syncVehicleDataCallback != null && !iterator.hasNext()) {
                                syncVehicleDataCallback.onVehicleDataSync();
                            }
                        }

                        @Override
                        public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                            OtaLogger.log(Log.ERROR, TAG, "Vehicle not correctly synchronized");
                            vehicleSynthesisService.changeSynthesisSyncState(entry.getValue(), SyncState.NEW);

                            // If last operation
                            if (syncVehicleDataCallback != null && !iterator.hasNext()) {
                                dispatchApiFailure(syncVehicleDataCallback, httpStatus, apiCode);
                            }
                        }
                    });

                    //we remove this HashMap entry from the iterator
                    iterator.remove();
                }
            }
        });
    }

    /**
     * Method to request vehicle to unlock the doors.
     * This method should be called when the user press on the 'unlock' button from the application.
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnlockDoorsCallback}
     */
    public void unlockDoors(final boolean updateVehicleState, final BleUnlockDoorsCallback callback) {
        // Always uses UNLOCK_DOORS; the three-argument overload can choose the variant without
        // authentication start.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }


        // A missing token stops the unlock before any BLE traffic and is reported as TOKENS_EMPTY.
        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnlockDoorsCallback bleCallback = callback;

        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(),
                VehicleAction.UNLOCK_DOORS, mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnlockingDoors();
                        }
                    }

                    @Override
                    public void onActionPerformed(boolean actionPerformed) {
                        if (bleCallback != null) {
                            bleCallback.onUnlockPerformed(actionPerformed);
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unlockDoors", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unlockDoors", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                // The retry keeps updateVehicleState and the same callback.
                                unlockDoors(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });
    }

    /**
     * Method to request vehicle to unlock the doors, choosing whether the authentication start is requested.
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param authStart          <code>false</code> to unlock without authentication start when the CSM supports it.
     * @param callback           implementation of the {@link BleUnlockDoorsCallback}
     */
    public void unlockDoors(final boolean updateVehicleState, final boolean authStart, final BleUnlockDoorsCallback callback) {
        // Same flow as the two-argument unlock, except the action is chosen from the module
        // version read at connect time.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (getBleManager() == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        // Unlocking without authentication start is only used from CSM version 12
        Float currentCsmVersion = csmVersion;
        // Example: csmVersion 12.5 with authStart false selects UNLOCK_DOORS_NO_AUTH_START;
        // version 11.0, a null version (read failed) or authStart true select UNLOCK_DOORS.
        VehicleAction action = currentCsmVersion != null && currentCsmVersion >= 12.0F && !authStart
                ? VehicleAction.UNLOCK_DOORS_NO_AUTH_START : VehicleAction.UNLOCK_DOORS;

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        getBleManager().doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(),
                action, mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (callback != null) {
                            callback.onUnlockingDoors();
                        }
                    }

                    @Override
                    public void onActionPerformed(boolean actionPerformed) {
                        if (callback != null) {
                            callback.onUnlockPerformed(actionPerformed);
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unlockDoors", callback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unlockDoors", callback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                // The retry keeps authStart, so the action is chosen again from
                                // the same csmVersion.
                                unlockDoors(updateVehicleState, authStart, callback);
                            }
                        });
                    }

                });
    }

    /**
     * <p>Request the unnamed action five.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionFiveCallback}.
     */
    public void unnamedActionFive(final boolean updateVehicleState, final BleUnnamedActionFiveCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_FIVE;
        // onUnnamedActionFive signals the acknowledgement.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionFiveCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_FIVE,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionFive();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionFive", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionFive", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionFive(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * <p>Request the unnamed action four.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionFourCallback}.
     */
    public void unnamedActionFour(final boolean updateVehicleState, final BleUnnamedActionFourCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_FOUR.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionFourCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_FOUR,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionFour();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionFour", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionFour", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionFour(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * <p>Request the unnamed action one.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionOneCallback}.
     */
    public void unnamedActionOne(final boolean updateVehicleState, final BleUnnamedActionOneCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_ONE.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionOneCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_ONE,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionOne();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionOne", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionOne", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionOne(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * <p>Request the unnamed action six.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionSixCallback}.
     */
    public void unnamedActionSix(final boolean updateVehicleState, final BleUnnamedActionSixCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_SIX.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionSixCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_SIX,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionSix();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionSix", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionSix", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionSix(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * <p>Request the unnamed action three.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionThreeCallback}.
     */
    public void unnamedActionThree(final boolean updateVehicleState, final BleUnnamedActionThreeCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_THREE.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }


        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionThreeCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_THREE,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionThree();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionThree", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionThree", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionThree(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * <p>Request the unnamed action two.</p>
     *
     * @param updateVehicleState <code>true</code> if the last vehicle state has to be updated, <code>false</code> else.
     * @param callback           implementation of the {@link BleUnnamedActionTwoCallback}.
     */
    public void unnamedActionTwo(final boolean updateVehicleState, final BleUnnamedActionTwoCallback callback) {
        // Same action flow as disableEngine with VehicleAction.UNNAMED_ACTION_TWO.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        BleManager bleManager = getBleManager();
        if (bleManager == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, true);

        if (virtualKey == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }

        final BleUnnamedActionTwoCallback bleCallback = callback;
        bleManager.doVehicleAction(updateVehicleState, getSecurityManager().getPhoneGpsPosition(), VehicleAction.UNNAMED_ACTION_TWO,
                mUsedKey, virtualKey, new SdkActionCallback() {
                    @Override
                    public void onActionReceived() {
                        if (bleCallback != null) {
                            bleCallback.onUnnamedActionTwo();
                        }
                    }

                    @Override
                    public void onCsmData(VehicleSynthesis vehicleSynthesis) {
                        handleCsmDataCallback("unnamedActionTwo", bleCallback, vehicleSynthesis);
                    }

                    @Override
                    public void onSdkBleError(BleError bleError) {
                        configureCsmTime("unnamedActionTwo", bleCallback, bleError, new InternalTimeSet() {
                            @Override
                            public void onTimeSet() {
                                unnamedActionTwo(updateVehicleState, bleCallback);
                            }
                        });
                    }

                });

    }

    /**
     * Remove the given bluetooth events receiver.
     *
     * @param id the ID used to filter events.
     * @return <code>true</code> if the unregister succeed, <code>false</code> else.
     */
    public boolean unregisterBleEvent(int id) {
        // An unknown id returns false with an error log; otherwise the listener is removed and
        // true is returned.
        if (mBleEventCallback.get(id) == null) {
            OtaLogger.log(Log.ERROR, TAG, "no BLE listener registered with the id " + id);
            return false;
        } else {
            OtaLogger.log(Log.DEBUG, TAG, "unregister BLE listener with id " + id);
            return mBleEventCallback.remove(id) != null;
        }
    }

    /**
     * Remove the given Nfc event receiver.
     *
     * @param id the id used to filter event.
     * @return <code>true</code> if the unregister succeed, <code>false</code> else.
     */
    public boolean unregisterNfcEvent(int id) {
        // Mirrors unregisterBleEvent for the NFC listener map.
        if (mNfcEventCallback.get(id) == null) {
            OtaLogger.log(Log.ERROR, TAG, "No NFC listener registered with the id " + id);
            return false;
        } else {
            OtaLogger.log(Log.DEBUG, TAG, "Unregister NFC listener with id " + id);
            return mNfcEventCallback.remove(id) != null;
        }
    }

    /**
     * This endpoint is used to update a given key
     *
     * @param otaKeyRequest The {@link OtaKeyRequest} to update
     * @param callback      implementation of the {@link UpdateKeyCallback}.
     */
    public void updateKey(final OtaKeyRequest otaKeyRequest, final UpdateKeyCallback callback) {
        // Sends the key update to the cloud and stores the result on databaseExecutor.
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (otaKeyRequest == null || !otaKeyRequest.isValid()) {
            throw new IllegalArgumentException((otaKeyRequest == null ? "OtaKeyRequest object cannot be null" : "OtaKeyRequest has missing mandatory fields"));
        }

        mApi.updateKey(new SdkKeyRequest(otaKeyRequest), new ResultCallback<RestKey>() {
            @Override
            public void success(final RestKey response) {
                databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Key finalKey = apiKeyService.updateKey(response);

                        final Key usedKey = keyService.findUsedKey();

                        // The used key is refreshed only when the updated key is the one in use,
                        // so mUsedKey reflects the updated row.
                        if (usedKey != null && finalKey != null && finalKey.getOtaId().equals(usedKey.getOtaId())) {
                            setUsedKey(usedKey);
                        }

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onUpdateKey(OtaConverter.keyConverter(finalKey));
                            }
                        });
                    }
                });
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * Shared failure path for cloud calls, in three steps. Authentication-level codes wipe local
     * data and drop authentication. Codes for a closed, invalid or unstarted key disconnect a
     * connected vehicle and show a toast. Finally the error is posted to the callback on the main
     * thread.
     */
    final void dispatchApiFailure(final ApiErrorCallback callback, final HttpStatus httpStatus, final ApiCode apiCode) {

        // After this reset, methods guarded by the authentication check throw CoreException until
        // openSession succeeds again.
        if (apiCode == ApiCode.ACCESS_DENIED || apiCode == ApiCode.ERROR_INVALID_AUTH_API_KEY) {
            resetSdkValues();
        }

        // If the key is revoked/deleted/pin_changed the SDK disconnects the vehicle and shows a message
        if (apiCode == ApiCode.ERROR_KEY_IS_CLOSED ||
                apiCode == ApiCode.ERROR_KEY_ACCESS_DENIED_ID ||
                apiCode == ApiCode.ERROR_KEY_INVALID_ID ||
                apiCode == ApiCode.ERROR_KEY_INVALID_START ||
                apiCode == ApiCode.ERROR_KEY_INVALID_PIN_SECURITY ||
                apiCode == ApiCode.ERROR_KEY_ACTION_KEY_NOT_STARTED ||
                apiCode == ApiCode.ERROR_KEY_INVALID_TOKEN_NBR) {
            Log.d(TAG, " entering ERROR_KEY_IS_CLOSED");
            // isConnectedToVehicle throws CoreException when the SDK is not authenticated.
            if (isConnectedToVehicle()) {
                Log.d(TAG, " isConnectedToVehicle");
                disconnect(new BleDisconnectionCallback() {
                    @Override
                    public void onDisconnected() {
                        Log.i(TAG, "Disconnected the vehice Successfully");
                        Toast.makeText(getApplicationContext(), "Vehicle is disconnected :As Key is revoked, Please refresh the screen", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onBleError(BleError bleError) {
                        Log.i(TAG, "bleError :" + bleError);
                    }
                });
            } else {
                Log.i(TAG, "Vehicle is not connected");
            }
        }
        // The caller is notified whatever branch ran above, so each failure reaches it once.
        if (callback != null) {
            mainThread.post(new Runnable() {
                @Override
                public void run() {
                    callback.onApiError(httpStatus, apiCode);
                }
            });

        }
    }

    /**
     * Notifies each non-null BLE listener of a decoded operation and its state.
     */
    private void dispatchBleActionPerformed(OtaOperation otaOperation, OtaState otaState) {
        for (BleListener event : mBleEventCallback.values()) {
            if (event != null) {
                event.onActionPerformed(otaOperation, otaState);
            }
        }
    }

    /**
     * Notifies each non-null BLE listener of a connection state transition.
     */
    private void dispatchBleStateChanged(BluetoothState oldState, BluetoothState newState) {
        for (BleListener event : mBleEventCallback.values()) {
            if (event != null) {
                event.onBluetoothStateChanged(oldState, newState);
            }
        }
    }

    /**
     * The Bluetooth receiver was registered with the context and the NFC receiver with
     * LocalBroadcastManager, so each is removed from where it was added; errors such as a receiver
     * that is not registered are swallowed.
     */
    private void destroyBroadcastReceivers() {
        if (bleStateReceiver != null) {
            try {
                unregisterReceiver(bleStateReceiver);
            } catch (Exception e) {
                //failed to stop service is potentially already stopped
            }
        }

        if (nfcReceiver != null) {
            try {
                LocalBroadcastManager.getInstance(this).unregisterReceiver(nfcReceiver);
            } catch (Exception e) {
                //failed to stop service is potentially already stopped
            }
        }
    }

    /**
     * Checks run in order under locker: no BLE feature throws RuntimeException, a key being ended
     * throws IllegalStateException, and a missing used key throws unless the database has one. The
     * manager is then built from the used key's Bluetooth name and cached until killBluetooth
     * clears it. Null is returned when the used key has no virtual key, which callers report as
     * TOKENS_EMPTY.
     */
    private BleManager getBleManager() {
        synchronized (locker) {
            if (!isDeviceSupportBle()) {
                throw new RuntimeException("Trying to use a Bluetooth Low Energy feature on Android SDK API < 18");
            }

            if (endingBooking) {
                OtaLogger.log(Log.ERROR, TAG, "Key is being ended, please wait for response to this command before any further operations");
                throw new IllegalStateException("Key is being ended, please wait for response to this command before any further operations");
            }

            if (mBleManager == null) {
                if (mUsedKey == null) {
                    //attempt to find key in database
                    Key newKey = keyService.findUsedKey();
                    if (newKey == null) {
                        OtaLogger.log(Log.ERROR, TAG, "No enabled and used key found, create and enable a key first, or switch to an enabled key");
                        throw new IllegalStateException("No enabled and used key found, create and enable a key first, or switch to an enabled key");
                    }
                    setUsedKey(newKey);
                }

                // Passes false, unlike the action methods, since only the Bluetooth name is needed
                // to build the manager.
                VirtualKey virtualKey = keyService.getVirtualKey(mUsedKey, false);
                if (virtualKey != null) {
                    mBleManager = new BleManager(this, virtualKey.getBluetoothName(), googleApiClient);
                    // Wires the new manager's events into the listener maps; this runs only when a
                    // manager is created.
                    listenBleEvent();
                } else {
                    OtaLogger.log(Log.ERROR, TAG, "The key used right now does not seems to be enabled");
                }
            }

            return mBleManager;
        }
    }

    /**
     * Static access to the application context stored in onCreate.
     */
    public static Context getContext() {
        return mContext;
    }

    /**
     * A new NfcStorage is created per call; it reads what the NFC receiver stored.
     */
    private List<EventValue> getLastNfcEvents() {
        return new NfcStorage(getApplicationContext()).getEventValues();
    }

    private Synthesis getLastNfcVehicleData() {
        return new NfcStorage(getApplicationContext()).getSynthesis();
    }

    /**
     * Creates the manager on first use; the check-then-create is not synchronized.
     */
    private OtaSecurityManager getSecurityManager() {
        if (mOtaSecurityManager == null) {
            mOtaSecurityManager = new OtaSecurityManager();
        }
        return mOtaSecurityManager;
    }

    /**
     * Reads vehicle data after an engine or door event so ReadVehicleData can save the state and
     * notify listeners. If getBleManager throws, listeners are still told the operation and state
     * decoded from the event byte.
     */
    private void getVehicleDataOnEvent(EventValue event) {

        try {
            getBleManager().getVehicleData(mUsedKey, true, getSecurityManager().getPhoneGpsPosition(), new ReadVehicleData(event));
        } catch (Exception e) {
            OtaOperation otaOperation = CsmConverter.getOtaOperation(event.getEventByte());
            OtaState otaState = CsmConverter.getOtaState(event.getEventByte());

            log("listenBleEvent", "Registered listeners:" + mBleEventCallback.size(),
                    Sender.CSM, "onActionPerformed", "Op:" + otaOperation + ",St:" + otaState + ","
                            + "Error:Exception", false);

            dispatchBleActionPerformed(otaOperation, otaState);
        }
    }

    /**
     * Logs the raw synthesis (or "Error"), saves it, then reports to the caller. A missing
     * synthesis posts OPERATION_ABORTED; otherwise two updates are posted: the stored last vehicle
     * data first, then the data just read.
     */
    @VisibleForTesting
    final void handleCsmDataCallback(String context, final BleVehicleDataCallback callback, final VehicleSynthesis vehicleSynthesis) {
        String synth = "Error";
        if (vehicleSynthesis != null && vehicleSynthesis.getRawSynthesis() != null) {
            synth = vehicleSynthesis.getRawSynthesis();
        }

        log(context, null, Sender.EXTERNAL, "onCsmData::" + synth, null, true);

        // saveSynthesis runs on the calling thread and returns null when nothing is saved or no
        // used key exists.
        final LastVehicleSynthesis lastVehicleSynthesis = saveSynthesis(vehicleSynthesis);

        if (callback != null) {
            if (vehicleSynthesis == null || vehicleSynthesis.getRawSynthesis() == null) {
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBleError(BleError.OPERATION_ABORTED);
                    }
                });
            } else {

                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        //first send the last vehicle data
                        callback.onVehicleDataUpdated(OtaConverter.lastVehicleDataConverter(lastVehicleSynthesis));
                    }
                });

                //then the vehicle data just read
                mainThread.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onVehicleDataUpdated(OtaConverter.vehicleDataConverter(vehicleSynthesis));
                    }
                });
            }
        }
    }

    /**
     * Bluetooth adapter state changes come from a system broadcast, while NFC events arrive as
     * local broadcasts with INTENT_NFC_EVENT.
     */
    private void initBroadcastReceivers() {
        // Initialize broadcast receivers
        if (bleStateReceiver == null) {
            bleStateReceiver = new BleStateReceiver(this);
            IntentFilter intentFilter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
            registerReceiver(bleStateReceiver, intentFilter);
        }

        if (nfcReceiver == null) {
            // The receiver gets its own NfcStorage on the service context and reports back to
            // onNfcAction.
            nfcReceiver = new NfcReceiver(new NfcStorage(this), this);
            LocalBroadcastManager.getInstance(this).registerReceiver(nfcReceiver, new IntentFilter(INTENT_NFC_EVENT));
        }
    }

    /**
     * The client is built once with location services and this service as its listener; connect is
     * requested on every call.
     */
    private void initGoogleApiClient() {
        if (googleApiClient == null) {
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);

            builder.addConnectionCallbacks(this);
            builder.addOnConnectionFailedListener(this);
            builder.addApi(LocationServices.API);

            googleApiClient = builder.build();
        }

        googleApiClient.connect();
    }

    /**
     * Same preference lookup and PRODUCTION default as configureEnvironment and resetSdkValues.
     */
    private void initializeApi() {
        mApi = new Api(this, Url.valueOf(getSharedPreferences(KEY_SHARED_PREFERENCE, MODE_PRIVATE).getString(KEY_API_SDK_URL, Url.PRODUCTION.toString())));
    }

    /**
     * Trigger the bluetooth disconnection.
     */
    @VisibleForTesting
    final void killBluetooth() {
        // Acts only when a used key exists. The listener is detached before reset so teardown
        // events do not reach the maps; clearing the manager makes the next getBleManager build a
        // new one for the next used key.
        if (mUsedKey != null) {
            if (mBleManager != null) {
                OtaLogger.log(Log.WARN, TAG, "killing bluetooth !");
                mBleManager.listenBleEvents(null);
                mBleManager.reset();
                mBleManager = null;
                stopKeepServiceAlive();
            }

            // Goes through setUsedKey so nfcReceiver is cleared as well.
            setUsedKey(null);
        }
    }

    /**
     * Link the internal {@link SdkBleListener} to the one implemented by the user
     */
    private void listenBleEvent() {
        // Bridges BleManager events to the registered listeners; action events may first read
        // vehicle data, state changes are always dispatched.
        mBleManager.listenBleEvents(new SdkBleListener() {
            @Override
            public void onActionPerformed(EventValue event) {
                OtaOperation otaOperation = CsmConverter.getOtaOperation(event.getEventByte());
                OtaState otaState = CsmConverter.getOtaState(event.getEventByte());


                OtaLogger.log(Log.DEBUG, TAG, "General action event [" + otaOperation + ", " + otaState + "], registered callback: " + mBleEventCallback.size());
                // For engine start or stop and door lock or unlock events, vehicle data is read
                // first so the synthesis is stored before listeners are notified; other operations
                // are dispatched at once.
                List<OtaOperation> excludedBleOperations = Arrays.asList(OtaOperation.ENGINE_START,
                        OtaOperation.ENGINE_STOP,
                        OtaOperation.LOCK_DOORS,
                        OtaOperation.UNLOCK_DOORS);

                if(excludedBleOperations.contains(otaOperation)){
                    getVehicleDataOnEvent(event);
                }else{
                    log("listenBleEvent", "Registered listeners:" + mBleEventCallback.size(),
                            Sender.CSM, "onActionPerformed", "Op:" + otaOperation + ",St:" + otaState, true);

                    dispatchBleActionPerformed(otaOperation, otaState);

                }
            }

            @Override
            public void onBluetoothStateChanged(BluetoothState oldState, BluetoothState newState) {
                OtaLogger.log(Log.INFO, TAG, "General bluetooth state changed event, registered callback: " + mBleEventCallback.size());

                // Leaving DISCONNECTED drops the foreground state and allows the module time to be
                // set again on the new connection.
                if (oldState == BluetoothState.DISCONNECTED) {
                    stopKeepServiceAlive();
                    isTimeSet = false;
                }

                // Only these three transitions are written to the action log; every transition is
                // still dispatched below.
                if ((oldState == BluetoothState.CONNECTED && newState == BluetoothState.CONNECTING) ||
                        (oldState == BluetoothState.DISCONNECTED && newState == BluetoothState.CONNECTED) ||
                        (oldState == BluetoothState.DISCONNECTED && newState == BluetoothState.DISCONNECTING)) {
                    log("listenBleEvent", null, Sender.CSM,
                            "onBluetoothStateChanged::" + oldState.toString(), null, true);
                }

                dispatchBleStateChanged(oldState, newState);
            }
        });
    }

    /**
     * synchronized only covers queuing. On databaseExecutor each call stores a log row with the
     * used key read at run time, then sends all pending rows marked in progress. Success deletes
     * synchronized rows and failure resets the batch to NEW; exceptions are swallowed so logging
     * cannot break the calling flow.
     */
    private synchronized void log(final String context, final String params, final Sender sender, final String action, final String result, final boolean success) {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    logActionService.createNewLog(params, mUsedKey == null ? null : mUsedKey.getOtaId(), sender.name(), result, context, action, success);

                    final List<LogAction> logActionList = logActionService.getPendingLog();

                    //If no new log, we do not request server to sync
                    if (logActionList == null || logActionList.isEmpty()) {
                        return;
                    }

                    SdkLogRequest sdkLogRequest = new SdkLogRequest();
                    sdkLogRequest.setActions(ApiConverter.logActionListConverter(logActionList));

                    logActionService.changeLogSyncState(logActionList, SyncState.SYNC_IN_PROGRESS);
                    mApi.sendLogActions(sdkLogRequest, new ResultCallback<Void>() {
                        @Override
                        public void success(Void response) {
                            databaseExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    logActionService.deleteAllSynchronized();
                                }
                            });
                        }

                        @Override
                        public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                            databaseExecutor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    logActionService.changeLogSyncState(logActionList, SyncState.NEW);
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    //failed to switch logs synchronization state
                }
            }
        });
    }

    /**
     * The device language and the device token from the request are set before the cloud call; the
     * token is stored even when the call later fails.
     */
    private void openInternalSession(OtaSessionRequest otaSessionRequest, final AuthenticateCallback callback) {
        SdkSessionRequest sessionRequest = new SdkSessionRequest(otaSessionRequest);
        sessionRequest.setLocale(Locale.getDefault().getLanguage());

        getSecurityManager().setDeviceToken(otaSessionRequest.getDeviceToken());

        mApi.openSession(sessionRequest, new ResultCallback<Void>() {
            @Override
            public void success(Void response) {
                if (callback != null) {
                    callback.onAuthenticated();
                }
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                dispatchApiFailure(callback, httpStatus, apiCode);
            }
        });
    }

    /**
     * Runs at service creation on databaseExecutor; errors are ignored.
     */
    private void resetLogState() {
        databaseExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    List<LogAction> logList = logActionService.getAll();
                    if (logList != null && !logList.isEmpty()) {
                        logActionService.changeLogSyncState(logList, SyncState.NEW);
                    }
                } catch (Exception e) {
                    //failed to switch logs synchronization state
                }
            }
        });
    }

    /**
     * One try covers all deletions, so a failing delete skips the remaining tables but the steps
     * after it still run. The SDK is then marked unauthenticated, the time flag cleared, BLE and
     * the used key torn down, and a new access device token generated.
     */
    private void resetSdkValues() {
        OtaLogger.log(Log.WARN, TAG, "resetSdkValues() erase all data");

        try {
            new Delete().from(VehicleSynthesis.class).execute();
            new Delete().from(LastVehicleSynthesis.class).execute();
            new Delete().from(VirtualKey.class).execute();
            new Delete().from(Vehicle.class).execute();
            new Delete().from(Key.class).execute();
        } catch (Exception e) {
            OtaLogger.log(Log.WARN, TAG, "resetSdkValues() Exception: " + e.getLocalizedMessage());
        }

        getSecurityManager().setAuthenticated(false);

        isTimeSet = false;

        // Tears down the BleManager and clears the used key so nothing refers to the deleted rows.
        killBluetooth();

        // Passing true makes the security manager generate a new token.
        getSecurityManager().getAccessDeviceToken(true);
        OtaLogger.log(Log.DEBUG, TAG, "New AccessDeviceToken generated");

        //Used to make sure device token will be refresh
        mApi = new Api(this, Url.valueOf(getSharedPreferences(KEY_SHARED_PREFERENCE, MODE_PRIVATE).getString(KEY_API_SDK_URL, Url.PRODUCTION.toString())));
    }

    /**
     * Save the given synthesis on the device storage, trigger its synchronization
     * and update the last vehicle synthesis of the used key.
     *
     * @param synthesis the synthesis to save.
     * @return the updated {@link LastVehicleSynthesis}, or <code>null</code> if nothing was saved.
     */
    private LastVehicleSynthesis saveSynthesis(VehicleSynthesis synthesis) {
        // Runs on the caller's thread. A used key is looked up if missing; with none, nothing is
        // stored and null is returned. Otherwise the synthesis joins the history, a background
        // sync is queued, and the last-known state of the used key is updated and returned.
        if (synthesis != null && synthesis.getRawSynthesis() != null) {

            if (mUsedKey == null) {
                com.callebex.sdk.database.Key key = keyService.findUsedKey();
                if (key == null) {
                    OtaLogger.log(Log.ERROR, TAG, "No used key found ??!!");
                    return null;
                }

                setUsedKey(key);
            }

            vehicleSynthesisService.addVehicleSynthesis(synthesis);
            // Passes no callback; the upload runs on databaseExecutor and its outcome is only
            // logged.
            syncVehicleData(null);

            return lastVehicleSynthesisService.updateLastVehicleSynthesis(mUsedKey, synthesis);
        }

        return null;
    }

    /**
     * Starts a scan with the given mode; a null BleManager reports TOKENS_EMPTY.
     */
    public void scan(int scanMode, final BleScanCallback callback) {
        if (!getSecurityManager().isAuthenticated()) {
            throw new CoreException("The SDK is not authenticated.");
        }

        if (getBleManager() == null) {
            if (callback != null) {
                callback.onBleError(BleError.TOKENS_EMPTY);
            }
            return;
        }
        getBleManager().scanForDevice(scanMode, new SdkScanningCallback() {
            @Override
            public void onDeviceFound() {
                if (callback != null) {
                    callback.onDeviceFound();
                }
            }

            @Override
            public void onSdkBleError(BleError bleError) {
                if (callback != null) {
                    callback.onBleError(bleError);
                }
            }
        });
    }

    /**
     * Requests a signed time from the cloud for the random value the module supplied and writes it
     * back. A null rtcTime, a missing used key or a key without a vehicle returns without calling
     * notificationCallback.
     */
    private void setSecuredRtcTime(RtcTime rtcTime, final SdkRtcTimeCallback notificationCallback) {

        if (rtcTime == null) {
            return;
        }

        if (mUsedKey == null) {
            return;
        }

        if (mUsedKey.getVehicle() == null) {
            return;
        }

        // The vehicle's id and the module's random value form the request; the signed string in
        // the response is what the module receives.
        mApi.getSecuredRtcTime(mUsedKey.getVehicle().getOtaId(), rtcTime.getRandom(), new ResultCallback<String>() {
            @Override
            public void success(String securedTime) {
                // If the manager was torn down while the request was in flight, the signed time is
                // dropped without notifying the callback.
                if (mBleManager != null) {
                    mBleManager.setSecuredRtcTime(securedTime, new SdkRtcTimeSetCallback() {
                        @Override
                        public void onTimeSet() {
                            log("setSecuredRtcTime", null, Sender.INTERNAL,
                                    "onTimeSet", null, true);
                            if (notificationCallback != null) {
                                notificationCallback.onRtcConfigured();
                            }
                        }

                        @Override
                        public void onSdkBleError(BleError bleError) {
                            log("setSecuredRtcTime", null, Sender.INTERNAL,
                                    "onSdkBleError::" + bleError, null, false);

                            if (notificationCallback != null) {
                                notificationCallback.onSdkBleError(bleError);
                            }
                        }
                    });
                }
            }

            @Override
            public void failure(HttpStatus httpStatus, ApiCode apiCode) {
                // A cloud failure is reported to the time callback as NO_TIME_SET on the main
                // thread.
                OtaLogger.log(Log.ERROR, TAG, "setSecuredRtcTime() Api Error: " + apiCode + ", HTTP Status: " + httpStatus);

                if (notificationCallback != null) {
                    mainThread.post(new Runnable() {
                        @Override
                        public void run() {
                            notificationCallback.onSdkBleError(BleError.NO_TIME_SET);
                        }
                    });
                }
            }
        });
    }

    /**
     * Keeps the field and the NFC receiver's key in step; the receiver may be null before
     * initBroadcastReceivers runs.
     */
    private void setUsedKey(Key key) {
        mUsedKey = key;

        if (nfcReceiver != null) {
            nfcReceiver.setKey(mUsedKey);
        }
    }

    /**
     * Uses the notification provided by the Application when it implements
     * OtaNotificationInterface, otherwise a default one. The finally block ensures a notification
     * exists, so startForeground runs in every case, with a fixed notification id.
     */
    private void startKeepServiceAlive() {
        Notification notification = null;
        try {
            notification = ((OtaNotificationInterface) getApplication()).getNotification();
        } catch (ClassCastException cce) {
            OtaLogger.log(Log.ERROR, TAG, "The Application class from the project does not implement the OtaNotificationInterface class");
        } finally {
            if (notification == null) {
                OtaLogger.log(Log.WARN, TAG, "Notification was set to null, using Default notification object!");
                notification = new Notification.Builder(this).setSmallIcon(R.drawable.ic_launcher).build();
            }
            startForeground(5198913, notification);
        }
    }

    /**
     * stopForeground(true) also removes the notification; errors are swallowed.
     */
    private void stopKeepServiceAlive() {
        try {
            stopForeground(true);
        } catch (Exception e) {
            //failed to stop service is potentially already stopped
        }
    }

    /**
     * Origin of a logged action
     */
    public enum Sender {
        /**
         * This code is activated by an event coming from the vehicle
         */
        CSM,
        /**
         * This code is activated by a classic call to KeyCore's API by the 3rd party
         */
        EXTERNAL,
        /**
         * This code is activated automatically by the SDK's core
         */
        INTERNAL
    }

    /**
     * Callback used by configureCsmTime to re-run the action after the module time has been set.
     */
    public abstract static class InternalTimeSet {
        public abstract void onTimeSet();
    }

    /**
     * Call the {@link #saveSynthesis} method when the vehicle data is read
     */
    public class ReadVehicleData implements SdkCsmDataCallback {
        /**
         * The vehicle event whose operation, state and action id are merged into the synthesis
         * that is read.
         */
        private final EventValue event;

        /**
         * Private, so instances come only from getVehicleDataOnEvent.
         */
        private ReadVehicleData(EventValue event) {
            this.event = event;
        }

        /**
         * Enriches the synthesis with the operation, state, doors state and action id from the
         * event, saves it, logs the result and notifies listeners. Example: ENGINE_START with OK
         * sets engineRunning true, while ENGINE_STOP or a failed start sets it false.
         */
        @Override
        public void onCsmData(VehicleSynthesis vehicleSynthesis) {
            OtaLogger.log(Log.DEBUG, TAG, "Vehicle synthesis read, saving...");

            OtaOperation otaOperation = CsmConverter.getOtaOperation(event.getEventByte());
            OtaState otaState = CsmConverter.getOtaState(event.getEventByte());

            // Save synthesis
            if (vehicleSynthesis != null && vehicleSynthesis.getRawSynthesis() != null) {
                DoorsState doorState = CsmConverter.doorsStateConverter(vehicleSynthesis.getSynthesis(), event.getEventByte());

                vehicleSynthesis.setOperationCode(otaOperation);
                vehicleSynthesis.setOperationState(otaState);
                vehicleSynthesis.setDoorsState(doorState);
                vehicleSynthesis.setActionId(event.getActionId());
                vehicleSynthesis.getSynthesis().setEngineRunning(
                        otaOperation == OtaOperation.ENGINE_START && otaState == OtaState.OK);

                // Saved only when raw data is present; listeners are notified below in both cases.
                saveSynthesis(vehicleSynthesis);

            }

            String synth = "Error";
            if (vehicleSynthesis != null && vehicleSynthesis.getRawSynthesis() != null) {
                synth = vehicleSynthesis.getRawSynthesis();
            }

            // This log entry is written with success false whether or not the synthesis was read.
            log("listenBleEvent", "Registered listeners:" + mBleEventCallback.size(),
                    Sender.CSM, "onActionPerformed", "Op:" + otaOperation + ",St:" + otaState + ","
                            + "Synth:" + synth, false);

            //notify the application of the action performed
            dispatchBleActionPerformed(otaOperation, otaState);
        }

        /**
         * OPERATION_IN_PROGRESS starts a background thread that polls every 200 ms until the
         * manager is idle, then posts a fresh read to the main thread. Any other error logs the
         * reason and notifies listeners with the operation and state decoded from the event.
         */
        @Override
        public void onSdkBleError(BleError bleError) {
            //Wait for the running operation to end, then read the vehicle data again

            if(bleError == BleError.OPERATION_IN_PROGRESS){
                (new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Polls through getBleManager, so a change of manager during the wait is
                        // seen on the next check.
                        while(getBleManager().isOperationInProgress()) {
                            try {
                                Thread.sleep(200);
                            } catch(InterruptedException e) {}
                        }

                        mainThread.post(new Runnable() {
                            @Override
                            public void run() {
                                // Retries through getVehicleDataOnEvent, which creates a new
                                // ReadVehicleData for the same event.
                                getVehicleDataOnEvent(event);
                            }
                        });
                    }
                })).start();
                return;
            }

            OtaLogger.log(Log.DEBUG, TAG, "Cannot read synthesis because: " + bleError.toString());

            //tells the application what operation as been done and its state
            OtaOperation otaOperation = CsmConverter.getOtaOperation(event.getEventByte());
            OtaState otaState = CsmConverter.getOtaState(event.getEventByte());

            log("listenBleEvent", "Registered listeners:" + mBleEventCallback.size(),
                    Sender.CSM, "onActionPerformed", "Op:" + otaOperation + ",St:" + otaState + ","
                            + "Error:" + bleError, false);

            // Listeners get the decoded operation and state even though no vehicle data was read.
            dispatchBleActionPerformed(otaOperation, otaState);
        }
    }

}
