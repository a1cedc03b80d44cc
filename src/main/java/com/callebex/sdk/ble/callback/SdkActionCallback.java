package com.callebex.sdk.ble.callback;

/**
 * A base class for action callbacks; `onActionPerformed` has an empty default body.
 */
public abstract class SdkActionCallback implements SdkCsmDataCallback {

    /**
     * Called when the keybox received action.
     */
    public abstract void onActionReceived();

    /**
     * Empty by default; override only when the found flag matters.
     */
    public void onActionPerformed(boolean found) {
    }
}
