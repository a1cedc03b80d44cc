/*
 * Delivers an OtaKey result to onSetPrivateMode; error methods come from ApiErrorCallback.
 */
package com.callebex.sdk.service.api.callback;

import com.callebex.sdk.service.object.response.OtaKey;

public interface SetPrivateModeCallback extends ApiErrorCallback
{
    void onSetPrivateMode(OtaKey response);
}
