package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of creating a key. */
public interface CreateKeyCallback extends ApiErrorCallback {
    void onCreateKey(OtaKey otaKey);
}
