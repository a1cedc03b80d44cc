package com.callebex.sdk.service.core.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of choosing the key that the SDK uses. */
public interface UseKeyCallback {
    void onKeyUsed(OtaKey otaKey);
}
