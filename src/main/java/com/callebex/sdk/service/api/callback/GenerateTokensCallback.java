package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

/** Callback of generating a key's tokens (virtual keys). */
public interface GenerateTokensCallback extends ApiErrorCallback {
    void onTokensUpdated(OtaKey otaKey);
}
