/*
 * Declares the Bluetooth operations the SDK offers on a vehicle: scanning for its box, connecting
 * and disconnecting, door, engine and unnamed actions, vehicle data and signal reads, and listener
 * registration. Each operation that reports back takes its own callback class, and every callback
 * parameter except the BleListener derives from BleErrorCallback, so failures always arrive
 * through onBleError. The action callbacks extend BleVehicleDataCallback, so the same object can
 * also receive vehicle data. Listeners are keyed by an int id, and unregisterBleEvent removes them
 * by that same id.
 */
package com.callebex.sdk.service;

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

/** The SDK's Bluetooth operations on the vehicle. */
public interface Ble {
    void connect(BleConnectionCallback bleConnectionCallback);

    void connect(boolean showNotification, BleConnectionCallback bleConnectionCallback);

    void disconnect(BleDisconnectionCallback bleDisconnectionCallback);

    /**
     * Each action method takes a requestVehicleData flag together with a callback that extends
     * BleVehicleDataCallback, whose onVehicleDataUpdated overloads are where vehicle data can be
     * delivered.
     */
    void lockDoors(boolean requestVehicleData, BleLockDoorsCallback bleLockDoorsCallback);

    void unlockDoors(boolean requestVehicleData, BleUnlockDoorsCallback bleUnlockDoorsCallback);

    void unlockDoors(boolean requestVehicleData, boolean authStart, BleUnlockDoorsCallback bleUnlockDoorsCallback);

    void enableEngine(boolean requestVehicleData, BleEnableEngineCallback bleEnableEngineCallback);

    void disableEngine(boolean requestVehicleData, BleDisableEngineCallback bleDisableEngineCallback);

    void getVehicleData(BleVehicleDataCallback bleVehicleDataCallback);

    void readRssi(BleReadRssiCallback bleReadRssiCallback);

    /**
     * This pairs with readRssi but takes no callback, so the caller gets no confirmation that
     * reads have stopped.
     */
    void stopReadRssi();

    void scan(BleScanCallback bleScanCallback);

    void scan(int scanMode, BleScanCallback bleScanCallback);

    void stopScanning();

    /**
     * Registration is keyed by the caller's id and returns a boolean result; the same id is later
     * handed to unregisterBleEvent.
     */
    boolean registerBleEvents(int id, BleListener bleListener);

    boolean unregisterBleEvent(int id);

    boolean isConnectedToVehicle();

    boolean isOperationInProgress();

    /**
     * This returns the BluetoothState of the link to the vehicle (DISCONNECTED through
     * DISCONNECTING), not the power state of the phone's adapter.
     */
    BluetoothState getBluetoothState();

    void unnamedActionOne(boolean requestVehicleData, BleUnnamedActionOneCallback callback);

    void unnamedActionTwo(boolean requestVehicleData, BleUnnamedActionTwoCallback callback);

    void unnamedActionThree(boolean requestVehicleData, BleUnnamedActionThreeCallback callback);

    void unnamedActionFour(boolean requestVehicleData, BleUnnamedActionFourCallback callback);

    void unnamedActionFive(boolean requestVehicleData, BleUnnamedActionFiveCallback callback);

    void unnamedActionSix(boolean requestVehicleData, BleUnnamedActionSixCallback callback);
}
