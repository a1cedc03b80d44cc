/*
 * Callback for RTC configuration and revoked times, plus inherited BLE errors.
 */
package com.callebex.sdk.ble.callback;

import com.callebex.sdk.csm.RtcTime;

public interface SdkRtcTimeCallback extends SdkBleErrorCallback {

    void onRtcConfigured();

    void onRtcTimeRevoked(RtcTime time);
}
