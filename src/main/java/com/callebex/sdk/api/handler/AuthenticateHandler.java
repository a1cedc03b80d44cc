/*
 * Hands the token from an authenticate result to onAuthenticate. A null result throws
 * ERROR_SDK_NULL_OBJECT, which ApiHandler reports through onFailure with HTTP_OK. The token itself
 * is passed on without a null check.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkAuthenticateResponse;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class AuthenticateHandler<E> extends ApiHandler<SdkAuthenticateResponse, E> {
    @Override
    public void onResponse(SdkAuthenticateResponse response) throws ApiException {
        if (response == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onAuthenticate(response.getToken());
        }
    }

    public abstract void onAuthenticate(String token);
}
