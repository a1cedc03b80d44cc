/*
 * Ignores the log response content and calls onLogSent once ApiHandler's envelope and server error
 * checks have passed.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkLogResponse;
import com.callebex.sdk.api.exception.ApiException;

public abstract class LogHandler<E> extends ApiHandler<SdkLogResponse, E> {
    @Override
    public void onResponse(SdkLogResponse response) throws ApiException {
        onLogSent();
    }

    public abstract void onLogSent();
}
