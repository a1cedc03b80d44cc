/*
 * Passes the RestKey from an end-key result to onKeyEnded. Either a null result or a null key
 * throws ERROR_SDK_NULL_OBJECT, so onKeyEnded never receives null, and ApiHandler reports that
 * failure through onFailure with HTTP_OK.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkEndKeyResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class EndKeyHandler<E> extends ApiHandler<SdkEndKeyResponse, E> {
    @Override
    public void onResponse(SdkEndKeyResponse response) throws ApiException {
        if (response == null || response.getKey() == null) {
            throw new ApiException("Return object is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onKeyEnded(response.getKey());
        }
    }

    public abstract void onKeyEnded(RestKey key);
}
