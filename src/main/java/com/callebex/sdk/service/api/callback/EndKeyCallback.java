package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of ending (returning) a key. */
public interface EndKeyCallback extends ApiErrorCallback {
    void onKeyEnded(OtaKey otaKey);
}
