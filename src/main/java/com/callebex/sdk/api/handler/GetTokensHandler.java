/*
 * Passes the key from a token response to onGetTokens without ever failing. A null result is
 * replaced by a fresh SdkGetTokensResponse, and the key is handed on with no null check.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkGetTokensResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;

public abstract class GetTokensHandler<E> extends ApiHandler<SdkGetTokensResponse, E> {
    @Override
    public void onResponse(SdkGetTokensResponse response) throws ApiException {
        if (response == null) {
            response = new SdkGetTokensResponse();
        }
        this.onGetTokens(response.getKey());
    }

    public abstract void onGetTokens(RestKey key);
}
