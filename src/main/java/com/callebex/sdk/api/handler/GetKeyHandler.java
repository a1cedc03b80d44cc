/*
 * Passes the RestKey from a get-key result to onGetKey. A null result or null key throws
 * ERROR_SDK_NULL_OBJECT instead of calling the hook, and ApiHandler catches it and reports
 * onFailure with HTTP_OK, so onGetKey never sees null.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkGetKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class GetKeyHandler<E> extends ApiHandler<SdkGetKeyResponse, E> {
    @Override
    public void onResponse(SdkGetKeyResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onGetKey(response.getKey());
        }
    }

    public abstract void onGetKey(RestKey key);
}
