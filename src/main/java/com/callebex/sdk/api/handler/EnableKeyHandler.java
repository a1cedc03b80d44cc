/*
 * Passes the RestKey from an enable-key result to onKeyEnabled. A null result or a null key throws
 * ERROR_SDK_NULL_OBJECT, so onKeyEnabled only sees a non-null key, and ApiHandler turns the
 * exception into onFailure with HTTP_OK.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkEnableKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class EnableKeyHandler<E> extends ApiHandler<SdkEnableKeyResponse, E> {
    @Override
    public void onResponse(SdkEnableKeyResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onKeyEnabled(response.getKey());
        }
    }

    public abstract void onKeyEnabled(RestKey key);
}
