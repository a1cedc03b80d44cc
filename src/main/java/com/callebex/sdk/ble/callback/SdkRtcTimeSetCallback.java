/*
 * Callback signalling the time was set, or errors via onSdkBleError.
 */
package com.callebex.sdk.ble.callback;

public interface SdkRtcTimeSetCallback extends SdkBleErrorCallback {

    void onTimeSet();

}
