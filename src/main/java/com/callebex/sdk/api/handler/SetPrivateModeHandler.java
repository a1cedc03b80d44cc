/*
 * Passes the RestKey from a set-private-mode result to onSetPrivateMode. A null result or a null
 * key throws ERROR_SDK_NULL_OBJECT, so the hook only gets a non-null key, and ApiHandler reports
 * the failure through onFailure with HTTP_OK.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkSetPrivateModeResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class SetPrivateModeHandler<E> extends ApiHandler<SdkSetPrivateModeResponse, E> {
    @Override
    public void onResponse(SdkSetPrivateModeResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onSetPrivateMode(response.getKey());
        }
    }

    public abstract void onSetPrivateMode(RestKey key);
}
