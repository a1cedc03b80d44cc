/*
 * Android service that exposes KeycoreService's operations through the Nfc, Core, Api and Ble
 * interfaces. Every override except onBind and useKey passes its arguments unchanged to the
 * KeycoreService method of the same name and returns that method's result, so behaviour, threading
 * and shared state all live in the superclass. Binding hands out one SekorBinder whose getService
 * returns this instance, letting a client in the same process call these methods directly. useKey
 * is built on the superclass switchToKey and adapts its callback to a UseKeyCallback.
 */
package com.callebex.sdk.service;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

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
import com.callebex.sdk.service.api.enumerator.Url;
import com.callebex.sdk.service.ble.callback.BleConnectionCallback;
import com.callebex.sdk.service.ble.callback.BleDisableEngineCallback;
import com.callebex.sdk.service.ble.callback.BleDisconnectionCallback;
import com.callebex.sdk.service.ble.callback.BleEnableEngineCallback;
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
import com.callebex.sdk.service.ble.enumerator.BluetoothState;
import com.callebex.sdk.service.core.callback.DataLoader;
import com.callebex.sdk.service.core.callback.SwitchToKeyCallback;
import com.callebex.sdk.service.core.callback.UseKeyCallback;
import com.callebex.sdk.service.nfc.callback.LastNfcDataCallback;
import com.callebex.sdk.service.nfc.callback.NfcEventCallback;
import com.callebex.sdk.service.object.request.OtaKeyRequest;
import com.callebex.sdk.service.object.request.OtaSessionRequest;
import com.callebex.sdk.service.object.request.OtaVehicleRequest;
import com.callebex.sdk.service.object.response.OtaKey;
import com.callebex.sdk.service.object.response.OtaLastVehicleData;
import com.callebex.sdk.service.object.response.OtaVehicleData;

import java.util.List;

/**
 * Each method here overrides the superclass one, so calls made through a KeycoreService reference,
 * such as the ones EndKeyRunnable and UnlockDoorsActionCallback hold, still dispatch through these
 * overrides when the instance is a CalleBexService.
 */
public class CalleBexService extends KeycoreService implements Nfc, Core, Api, Ble {

    /**
     * Created once with the service and returned from every onBind, so all bound clients share
     * this single binder.
     */
    private final SekorBinder mSekorBinder = new SekorBinder();

    /**
     * Android creates services through a public no-argument constructor; the empty body leaves
     * construction to the implicit KeycoreService constructor.
     */
    public CalleBexService() {
    }

    @Override
    public boolean cleanTokens(final OtaKey otaKey) {
        return super.cleanTokens(otaKey);
    }

    @Override
    public void closeSession() {
        super.closeSession();
    }

    @Override
    public void configureEnvironment(final Url url) {
        super.configureEnvironment(url);
    }

    /**
     * No range check is made here, so any limits on the two timeouts are the ones KeycoreService
     * applies, and the boolean it returns reaches the caller unchanged.
     */
    @Override
    public boolean configureNetworkTimeouts(final int connectTimeout, final int readTimeout) {
        return super.configureNetworkTimeouts(connectTimeout, readTimeout);
    }

    /**
     * The first of two connect overloads; the one further down takes no option flag and forwards
     * to its own superclass counterpart.
     */
    @Override
    public void connect(final boolean option, final BleConnectionCallback bleConnectionCallback) {
        super.connect(option, bleConnectionCallback);
    }

    @Override
    public void createKey(final OtaKeyRequest otaKeyRequest, final CreateKeyCallback createKeyCallback) {
        super.createKey(otaKeyRequest, createKeyCallback);
    }

    @Override
    public void debugSetAccessDevice(final String accessDeviceId, final String accessDeviceToken) {
        super.debugSetAccessDevice(accessDeviceId, accessDeviceToken);
    }

    /**
     * disableEngine, enableEngine, lockDoors, unlockDoors and the unnamedAction methods share one
     * shape: a requestVehicleData flag plus a BLE callback, both forwarded as given.
     */
    @Override
    public void disableEngine(final boolean requestVehicleData, final BleDisableEngineCallback bleDisableEngineCallback) {
        super.disableEngine(requestVehicleData, bleDisableEngineCallback);
    }

    @Override
    public void disconnect(final BleDisconnectionCallback bleDisconnectionCallback) {
        super.disconnect(bleDisconnectionCallback);
    }

    @Override
    public void enableEngine(final boolean requestVehicleData, final BleEnableEngineCallback bleEnableEngineCallback) {
        super.enableEngine(requestVehicleData, bleEnableEngineCallback);
    }

    @Override
    public void enableKey(final OtaKeyRequest otaKeyRequest, final EnableKeyCallback enableKeyCallback) {
        super.enableKey(otaKeyRequest, enableKeyCallback);
    }

    @Override
    public void enablePhoneGpsPosition(final boolean enabled) {
        super.enablePhoneGpsPosition(enabled);
    }

    @Override
    public void endKey(final OtaKeyRequest otaKeyRequest, final EndKeyCallback endKeyCallback) {
        super.endKey(otaKeyRequest, endKeyCallback);
    }

    @Override
    public void generateVirtualKeys(final OtaKeyRequest otaKeyRequest,
                                    final GenerateTokensCallback generateTokensCallback) {
        super.generateVirtualKeys(otaKeyRequest, generateTokensCallback);
    }

    /**
     * The overload taking forceRenew, further down, is separate and forwards to its own superclass
     * method.
     */
    @Override
    public String getAccessDeviceToken() {
        return super.getAccessDeviceToken();
    }

    @Override
    public String getAppId() {
        return super.getAppId();
    }

    @Override
    public BluetoothState getBluetoothState() {
        return super.getBluetoothState();
    }

    @Override
    public void getKey(final OtaKeyRequest otaKeyRequest, final GetKeyCallback getKeyCallback) {
        super.getKey(otaKeyRequest, getKeyCallback);
    }

    @Override
    public void getKeys(final GetKeysCallback getKeysCallback) {
        super.getKeys(getKeysCallback);
    }

    @Override
    public void getLastNfcData(final LastNfcDataCallback lastNfcDataCallback) {
        super.getLastNfcData(lastNfcDataCallback);
    }

    /**
     * Takes a key and returns OtaLastVehicleData, while the no-argument getLastVehicleData below
     * returns OtaVehicleData, so the two overloads give back different types.
     */
    @Override
    public OtaLastVehicleData getLastVehicleData(final OtaKey otaKey) {
        return super.getLastVehicleData(otaKey);
    }

    /**
     * Delivers the key list through a DataLoader; the no-argument getLocalKeys below returns the
     * list directly instead.
     */
    @Override
    public void getLocalKeys(final DataLoader<List<OtaKey>> dataLoader) {
        super.getLocalKeys(dataLoader);
    }

    /**
     * otaId is a boxed Long, so a null passes through to the superclass as is.
     */
    @Override
    public OtaKey getOtaKey(final Long otaId, final String extId) {
        return super.getOtaKey(otaId, extId);
    }

    @Override
    public void getPrivateModeStatus(final OtaKeyRequest otaKeyRequest,
                                     final GetPrivateModeCallback getPrivateModeCallback) {
        super.getPrivateModeStatus(otaKeyRequest, getPrivateModeCallback);
    }

    @Override
    public int getRemainingTokenAmount(final OtaKey otaKey) {
        return super.getRemainingTokenAmount(otaKey);
    }

    @Override
    public OtaKey getUsedKey() {
        return super.getUsedKey();
    }

    @Override
    public void getVehicleData(final BleVehicleDataCallback bleVehicleDataCallback) {
        super.getVehicleData(bleVehicleDataCallback);
    }

    /**
     * Returns the history directly; the overload below taking a DataLoader delivers it through the
     * loader instead.
     */
    @Override
    public List<OtaVehicleData> getVehicleDataHistory(final OtaKey otaKey) {
        return super.getVehicleDataHistory(otaKey);
    }

    @Override
    public void getVehicles(final OtaVehicleRequest otaVehicleRequest, final GetVehiclesCallback getVehiclesCallback) {
        super.getVehicles(otaVehicleRequest, getVehiclesCallback);
    }

    @Override
    public boolean isAuthenticated() {
        return super.isAuthenticated();
    }

    @Override
    public boolean isConnectedToVehicle() {
        return super.isConnectedToVehicle();
    }

    @Override
    public boolean isOperationInProgress() {
        return super.isOperationInProgress();
    }

    @Override
    public void lockDoors(final boolean requestVehicleData, final BleLockDoorsCallback bleLockDoorsCallback) {
        super.lockDoors(requestVehicleData, bleLockDoorsCallback);
    }

    /**
     * The intent is never examined: every bind, whatever its action or extras, gets the same
     * mSekorBinder.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return mSekorBinder;
    }

    @Override
    public void openSession(final OtaSessionRequest otaSessionRequest, final AuthenticateCallback authenticateCallback) {
        super.openSession(otaSessionRequest, authenticateCallback);
    }

    @Override
    public void readRssi(final BleReadRssiCallback bleReadRssiCallback) {
        super.readRssi(bleReadRssiCallback);
    }

    /**
     * Listeners are keyed by the caller's int id, and unregisterBleEvent takes the same id back;
     * the boolean result is the superclass's.
     */
    @Override
    public boolean registerBleEvents(final int id, final BleListener bleListener) {
        return super.registerBleEvents(id, bleListener);
    }

    /**
     * Uses the same id scheme as the BLE listeners, with unregisterNfcEvent as its counterpart.
     */
    @Override
    public boolean registerNfcEvent(final int id, final NfcEventCallback nfcEventCallback) {
        return super.registerNfcEvent(id, nfcEventCallback);
    }

    /**
     * Scan without a scan mode; the overload taking scanMode is marked for API level 21.
     */
    @Override
    public void scan(final BleScanCallback bleScanCallback) {
        super.scan(bleScanCallback);
    }

    @Override
    public void setNfcEnabled(final boolean enabled) {
        super.setNfcEnabled(enabled);
    }

    @Override
    public void setPrivateMode(final OtaKeyRequest otaKeyRequest, final SetPrivateModeCallback setPrivateModeCallback) {
        super.setPrivateMode(otaKeyRequest, setPrivateModeCallback);
    }

    @Override
    public void stopReadRssi() {
        super.stopReadRssi();
    }

    @Override
    public void stopScanning() {
        super.stopScanning();
    }

    /**
     * useKey below also ends up in the superclass switchToKey, so both paths share one switching
     * implementation.
     */
    @Override
    public void switchToKey(final OtaKey otaKey, final SwitchToKeyCallback switchToKeyCallback) {
        super.switchToKey(otaKey, switchToKeyCallback);
    }

    /**
     * The only synchronized method in this class: concurrent syncVehicleData calls on one service
     * instance wait on its monitor. This covers only the call into the superclass, so any work it
     * hands off and finishes later is not covered.
     */
    @Override
    public synchronized void syncVehicleData(final SyncVehicleDataCallback syncVehicleDataCallback) {
        super.syncVehicleData(syncVehicleDataCallback);
    }

    @Override
    public void unlockDoors(final boolean requestVehicleData, final BleUnlockDoorsCallback bleUnlockDoorsCallback) {
        super.unlockDoors(requestVehicleData, bleUnlockDoorsCallback);
    }

    /**
     * Each unnamedAction method forwards with its own callback type, one type per action.
     */
    @Override
    public void unnamedActionFive(final boolean requestVehicleData,
                                  final BleUnnamedActionFiveCallback bleUnnamedActionFiveCallback) {
        super.unnamedActionFive(requestVehicleData, bleUnnamedActionFiveCallback);
    }

    @Override
    public void unnamedActionFour(final boolean requestVehicleData,
                                  final BleUnnamedActionFourCallback bleUnnamedActionFourCallback) {
        super.unnamedActionFour(requestVehicleData, bleUnnamedActionFourCallback);
    }

    @Override
    public void unnamedActionOne(final boolean requestVehicleData,
                                 final BleUnnamedActionOneCallback bleUnnamedActionOneCallback) {
        super.unnamedActionOne(requestVehicleData, bleUnnamedActionOneCallback);
    }

    @Override
    public void unnamedActionSix(final boolean requestVehicleData,
                                 final BleUnnamedActionSixCallback bleUnnamedActionSixCallback) {
        super.unnamedActionSix(requestVehicleData, bleUnnamedActionSixCallback);
    }

    @Override
    public void unnamedActionThree(final boolean requestVehicleData,
                                   final BleUnnamedActionThreeCallback bleUnnamedActionThreeCallback) {
        super.unnamedActionThree(requestVehicleData, bleUnnamedActionThreeCallback);
    }

    @Override
    public void unnamedActionTwo(final boolean requestVehicleData,
                                 final BleUnnamedActionTwoCallback bleUnnamedActionTwoCallback) {
        super.unnamedActionTwo(requestVehicleData, bleUnnamedActionTwoCallback);
    }

    @Override
    public boolean unregisterBleEvent(final int id) {
        return super.unregisterBleEvent(id);
    }

    @Override
    public boolean unregisterNfcEvent(final int id) {
        return super.unregisterNfcEvent(id);
    }

    @Override
    public void updateKey(final OtaKeyRequest otaKeyRequest, final UpdateKeyCallback updateKeyCallback) {
        super.updateKey(otaKeyRequest, updateKeyCallback);
    }

    /**
     * There is no call to a superclass useKey: the superclass switchToKey does the work, and the
     * key it passes to onKeySwitched is handed on to onKeyUsed.
     */
    @Override
    public void useKey(final OtaKey otaKey, final UseKeyCallback useKeyCallback) {
        super.switchToKey(otaKey, new SwitchToKeyCallback() {
            @Override
            public void onKeySwitched(final OtaKey switchedKey) {
                // The superclass always receives a non-null SwitchToKeyCallback, so a null
                // useKeyCallback still lets the switch run and only the notification is skipped.
                if (useKeyCallback != null)
                    useKeyCallback.onKeyUsed(switchedKey);
            }
        });
    }

    @Override
    public void connect(final BleConnectionCallback bleConnectionCallback) {
        super.connect(bleConnectionCallback);
    }

    @Override
    public String getAccessDeviceToken(final boolean forceRenew) {
        return super.getAccessDeviceToken(forceRenew);
    }

    @Override
    public OtaVehicleData getLastVehicleData() {
        return super.getLastVehicleData();
    }

    @Override
    public List<OtaKey> getLocalKeys() {
        return super.getLocalKeys();
    }

    @Override
    public void getVehicleDataHistory(final OtaKey otaKey, final DataLoader<List<OtaVehicleData>> dataLoader) {
        super.getVehicleDataHistory(otaKey, dataLoader);
    }

    @Override
    @TargetApi(21)
    public void scan(final int scanMode, final BleScanCallback bleScanCallback) {
        super.scan(scanMode, bleScanCallback);
    }

    /**
     * Adds an authStart flag that the two-argument unlockDoors above does not take.
     */
    @Override
    public void unlockDoors(final boolean requestVehicleData, final boolean authStart,
                            final BleUnlockDoorsCallback bleUnlockDoorsCallback) {
        super.unlockDoors(requestVehicleData, authStart, bleUnlockDoorsCallback);
    }

    /**
     * As an inner class, each binder is tied to the service that created it. getService returns
     * that outer instance itself, and the cast a client makes to reach it works only when the
     * client runs in the same process.
     */
    public class SekorBinder extends Binder {

        public CalleBexService getService() {
            return CalleBexService.this;
        }

    }

}
