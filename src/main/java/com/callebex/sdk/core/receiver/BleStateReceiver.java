/*
 * Turns Bluetooth adapter broadcasts into one listener call, made only when the adapter reports
 * that it is off.
 */
package com.callebex.sdk.core.receiver;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Tells the listener when the phone's Bluetooth adapter is turned off. */
public class BleStateReceiver extends BroadcastReceiver {
    private final BleStateListener listener;

    public BleStateReceiver(final BleStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // A missing state extra reads as ERROR, so it never matches STATE_OFF, and broadcasts with
        // any other action are ignored as well.
        if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())
                && intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR) == BluetoothAdapter.STATE_OFF) {
            listener.onBluetoothOff();
        }
    }
}
