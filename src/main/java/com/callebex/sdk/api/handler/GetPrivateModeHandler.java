/*
 * Passes the whole private-mode response, not one field of it, to onGetPrivateMode. Only a null
 * response is rejected, with ERROR_SDK_NULL_OBJECT that ApiHandler routes to onFailure, and the
 * fields inside are not checked here.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkGetPrivateModeResponse;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class GetPrivateModeHandler<E> extends ApiHandler<SdkGetPrivateModeResponse, E> {
    @Override
    public void onResponse(SdkGetPrivateModeResponse response) throws ApiException {
        if (response == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onGetPrivateMode(response);
        }
    }

    public abstract void onGetPrivateMode(SdkGetPrivateModeResponse response);
}
