package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of updating a key. */
public interface UpdateKeyCallback extends ApiErrorCallback {
    void onUpdateKey(OtaKey otaKey);
}
