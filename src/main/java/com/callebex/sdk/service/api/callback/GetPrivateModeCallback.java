/*
 * Delivers an OtaPrivateMode result to onGetPrivateMode; error methods come from ApiErrorCallback.
 */
package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaPrivateMode;

public interface GetPrivateModeCallback extends ApiErrorCallback
{
    void onGetPrivateMode(OtaPrivateMode privateMode);
}
