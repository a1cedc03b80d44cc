package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of enabling (downloading) a key. */
public interface EnableKeyCallback extends ApiErrorCallback {
    void onEnableKey(OtaKey otaKey);
}
