/*
 * Passes the RestKey from an update-key result to onKeyUpdated. A null result or a null key throws
 * ERROR_SDK_NULL_OBJECT rather than calling the hook, and ApiHandler turns it into onFailure with
 * HTTP_OK.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkUpdateKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class UpdateKeyHandler<E> extends ApiHandler<SdkUpdateKeyResponse, E> {
    @Override
    public void onResponse(SdkUpdateKeyResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onKeyUpdated(response.getKey());
        }
    }

    public abstract void onKeyUpdated(RestKey key);
}
