/*
 * Delivers the key list to onGetKeys without ever failing on missing data: a null result or a null
 * list becomes an empty ArrayList, so the hook always gets a list it can iterate.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkGetKeysResponse;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.api.exception.ApiException;

import java.util.ArrayList;
import java.util.List;

public abstract class GetKeysHandler<E> extends ApiHandler<SdkGetKeysResponse, E> {
    @Override
    public void onResponse(SdkGetKeysResponse response) throws ApiException {
         // Unlike the single-key handlers, a null result is replaced here rather than thrown.
         if (response == null) {
             response = new SdkGetKeysResponse();
         }
        if (response.getKeys() == null) {
            response.setKeys(new ArrayList<>());
        }
        this.onGetKeys(response.getKeys());
    }

    public abstract void onGetKeys(List<RestKey> keys);
}
