package com.callebex.sdk.service.api.callback;

/** Callback of opening the SDK session on the key server. */
public interface AuthenticateCallback extends ApiErrorCallback {
    void onAuthenticated();
}
