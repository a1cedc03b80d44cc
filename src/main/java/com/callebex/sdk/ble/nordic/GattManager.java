/*
 * Runs Bluetooth LE GATT work one operation at a time: operations wait in a FIFO queue, and at
 * most one is current. drive takes the next operation; if its device has no BluetoothGatt yet,
 * drive connects first. The connection callback then starts service discovery, and
 * onServicesDiscovered runs the operation. An operation that the stack answers stays current until
 * the matching read, write, descriptor or RSSI callback completes it; any other operation
 * completes right after execute. Disconnects, removeDevice and bundle cancellation clear the
 * current operation and call drive again, and the queue steps synchronise on the manager.
 */
package com.callebex.sdk.ble.nordic;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.util.Log;

import com.callebex.sdk.ble.nordic.operations.GattCharacteristicReadOperation;
import com.callebex.sdk.ble.nordic.operations.GattCharacteristicWriteOperation;
import com.callebex.sdk.ble.nordic.operations.GattOperation;
import com.callebex.sdk.ble.nordic.operations.GattReadRemoteRssiOperation;
import com.callebex.sdk.core.tool.OtaLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Runs GATT operations one at a time: connects to an operation's device when needed (then discovers
 * its services), runs the operation, and starts the next one when the stack answers.
 */
public class GattManager {
    private static final String TAG = "GattManager";

    private final Context context;
    private final LinkedList<GattOperation> queue = new LinkedList<>();
    /**
     * Connections are keyed by device address. An entry is added as soon as connectGatt is called,
     * so a device that is still connecting counts as known.
     */
    private final Map<String, BluetoothGatt> gatts = new HashMap<>();
    /**
     * Change listeners are kept per characteristic UUID for all devices; each added callback is
     * kept, duplicates included.
     */
    private final Map<UUID, List<GattCharacteristicChangedCallback>> changeListeners = new HashMap<>();
    /**
     * Holds one connection listener per id; setting a listener under an existing id replaces the
     * old one.
     */
    private final Map<Integer, GattConnectionStateChangedCallback> connectionListeners = new HashMap<>();
    /**
     * The operation in flight, or null when drive may start the next one. It is cleared by
     * completion, a disconnect, device removal or bundle cancellation.
     */
    private GattOperation currentOperation;

    public GattManager(final Context context) {
        this.context = context;
    }

    public synchronized void addCharacteristicChangeListener(final UUID characteristicUuid, final GattCharacteristicChangedCallback callback) {
        List<GattCharacteristicChangedCallback> list = changeListeners.get(characteristicUuid);
        if (list == null) {
            list = new ArrayList<>();
            changeListeners.put(characteristicUuid, list);
        }
        list.add(callback);
    }

    public synchronized void setConnectionStateListener(final int id, final GattConnectionStateChangedCallback callback) {
        connectionListeners.put(id, callback);
    }

    /**
     * Appends the operation and tries to start it at once; if another operation is current, this
     * one waits behind it.
     */
    public synchronized void queue(final GattOperation operation) {
        queue.add(operation);
        drive();
    }

    /**
     * Appends the bundle's operations in their list order, after anything already queued.
     */
    public synchronized void queue(final GattOperationBundle bundle) {
        queue.addAll(bundle.getOperations());
        drive();
    }

    /** Drops the operations of the running operation's bundle that have not run yet. */
    public synchronized void cancelCurrentOperationBundle() {
        final GattOperation current = currentOperation;
        if (current == null || current.getBundle() == null) {
            return;
        }
        final GattOperationBundle bundle = current.getBundle();
        for (Iterator<GattOperation> it = queue.iterator(); it.hasNext(); ) {
            // Bundles are compared by identity, so only operations added to this exact bundle are
            // removed.
            if (it.next().getBundle() == bundle) {
                it.remove();
            }
        }
        // An operation still waiting for a stack answer stays current, and that answer completes
        // it. Only an operation without one is cleared here, so that the queue moves on.
        if (!current.hasAvailableCompletionCallback()) {
            currentOperation = null;
            drive();
        }
    }

    /** Forgets a device: its pending operations go, its connection is closed (disconnected first unless it was down). */
    public synchronized void removeDevice(final BluetoothDevice device, final boolean notConnected) {
        for (Iterator<GattOperation> it = queue.iterator(); it.hasNext(); ) {
            // Devices are matched by address, not by object identity.
            if (it.next().getDevice().getAddress().equals(device.getAddress())) {
                it.remove();
            }
        }
        if (currentOperation != null && currentOperation.getDevice().getAddress().equals(device.getAddress())) {
            currentOperation = null;
        }
        final BluetoothGatt gatt = gatts.remove(device.getAddress());
        if (gatt != null) {
            // notConnected means the link is already down, so only close is needed to release the
            // client.
            if (!notConnected) {
                gatt.disconnect();
            }
            gatt.close();
        }
        // Restarts the queue for the operations of other devices that are still waiting.
        drive();
    }

    private synchronized void drive() {
        // Returns at once while an operation is current or nothing is waiting; this keeps the work
        // to one operation at a time.
        if (currentOperation != null || queue.isEmpty()) {
            return;
        }
        final GattOperation operation = queue.poll();
        currentOperation = operation;
        final BluetoothDevice device = operation.getDevice();
        final BluetoothGatt gatt = gatts.get(device.getAddress());
        if (gatt == null) {
            OtaLogger.log(Log.DEBUG, TAG, "Connecting to " + device.getAddress());
            // autoConnect is false, so this is a direct connection attempt. The operation stays
            // current and runs from onServicesDiscovered once the services are known.
            gatts.put(device.getAddress(), device.connectGatt(context, false, gattCallback));
            return;
        }
        // An open connection is reused directly, without a new service discovery.
        execute(gatt, operation);
    }

    private synchronized void execute(final BluetoothGatt gatt, final GattOperation operation) {
        // Skips an operation that was cleared or replaced in the meantime, for example by a
        // disconnect between connecting and discovering services.
        if (operation != currentOperation) {
            return;
        }
        operation.execute(gatt);
        // Operations that get no stack answer complete here, so the next one starts within the
        // same call.
        if (!operation.hasAvailableCompletionCallback()) {
            completeOperation(operation);
        }
    }

    private synchronized void completeOperation(final GattOperation operation) {
        // A completion for an operation that is no longer current is ignored, so it cannot restart
        // the queue a second time.
        if (operation == currentOperation) {
            currentOperation = null;
            drive();
        }
    }

    /**
     * Read under the lock because the GATT callbacks arrive on a Bluetooth stack thread, not the
     * caller's thread.
     */
    private synchronized GattOperation current() {
        return currentOperation;
    }

    private final BluetoothGattCallback gattCallback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(final BluetoothGatt gatt, final int status, final int newState) {
            if (newState == BluetoothProfile.STATE_CONNECTED) {
                // Services must be discovered before an operation can look them up; the result
                // arrives in onServicesDiscovered.
                gatt.discoverServices();
                // Iterates over a copy, so a listener that changes the listener map does not break
                // the loop.
                for (GattConnectionStateChangedCallback listener : new ArrayList<>(connectionListeners.values())) {
                    listener.onConnected();
                }
            } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                // Dropping the entry makes the next operation on this device reconnect. An
                // operation in flight on the device is abandoned, not retried.
                synchronized (GattManager.this) {
                    gatts.remove(gatt.getDevice().getAddress());
                    final GattOperation current = currentOperation;
                    if (current != null && current.getDevice().getAddress().equals(gatt.getDevice().getAddress())) {
                        currentOperation = null;
                    }
                }
                gatt.close();
                for (GattConnectionStateChangedCallback listener : new ArrayList<>(connectionListeners.values())) {
                    listener.onDisconnected();
                }
                // Restarts the queue; if the next operation is for the same device, it reconnects
                // at once.
                drive();
            }
        }

        @Override
        public void onServicesDiscovered(final BluetoothGatt gatt, final int status) {
            final GattOperation current = current();
            if (current != null) {
                // Runs the operation that has been current since drive started the connection.
                execute(gatt, current);
            }
        }

        @Override
        public void onCharacteristicRead(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final GattOperation current = current();
            if (current instanceof GattCharacteristicReadOperation) {
                ((GattCharacteristicReadOperation) current).onRead(characteristic);
            }
            // Whatever the status, the read ends the current operation and the queue moves on.
            completeOperation(current);
        }

        @Override
        public void onCharacteristicWrite(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic, final int status) {
            final GattOperation current = current();
            if (current instanceof GattCharacteristicWriteOperation) {
                ((GattCharacteristicWriteOperation) current).onWrite(characteristic);
            }
            // Like a read, the write ends the current operation whatever its status.
            completeOperation(current);
        }

        @Override
        public void onDescriptorWrite(final BluetoothGatt gatt, final BluetoothGattDescriptor descriptor, final int status) {
            // Descriptor writes, such as turning on notifications, pass no result on; they only
            // end the current operation.
            completeOperation(current());
        }

        @Override
        public void onReadRemoteRssi(final BluetoothGatt gatt, final int rssi, final int status) {
            final GattOperation current = current();
            if (current instanceof GattReadRemoteRssiOperation) {
                ((GattReadRemoteRssiOperation) current).onReadRemoteRssi(rssi);
            }
            // The RSSI value reaches the operation first, and then the queue moves on.
            completeOperation(current);
        }

        @Override
        public void onCharacteristicChanged(final BluetoothGatt gatt, final BluetoothGattCharacteristic characteristic) {
            final List<GattCharacteristicChangedCallback> listeners;
            synchronized (GattManager.this) {
                final List<GattCharacteristicChangedCallback> list = changeListeners.get(characteristic.getUuid());
                // The listeners are copied under the lock and called outside it, so the manager's
                // lock is not held while a listener runs.
                listeners = list == null ? new ArrayList<GattCharacteristicChangedCallback>() : new ArrayList<>(list);
            }
            for (GattCharacteristicChangedCallback listener : listeners) {
                listener.onCharacteristicChanged(gatt.getDevice().getAddress(), characteristic);
            }
        }
    };
}
