/*
 * Passes the RestKey from a create-key result to onKeyCreated. A null result or null key throws
 * ERROR_SDK_NULL_OBJECT, so onKeyCreated only receives a non-null key, and ApiHandler reports the
 * failure with HTTP_OK.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkCreateKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class CreateKeyHandler<E> extends ApiHandler<SdkCreateKeyResponse, E> {
    @Override
    public void onResponse(SdkCreateKeyResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onKeyCreated(response.getKey());
        }
    }

    public abstract void onKeyCreated(RestKey key);
}
