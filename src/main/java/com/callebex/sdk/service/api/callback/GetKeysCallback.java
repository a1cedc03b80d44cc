package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

import java.util.List;

/** Callback of listing the user's keys. */
public interface GetKeysCallback extends ApiErrorCallback {
    void onGetKeys(List<OtaKey> keys);
}
