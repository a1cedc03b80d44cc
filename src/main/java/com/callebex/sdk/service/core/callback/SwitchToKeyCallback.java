package com.callebex.sdk.service.core.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of switching the key that the SDK uses. */
public interface SwitchToKeyCallback {
    void onKeySwitched(OtaKey otaKey);
}
