/*
 * Passes the RTC time string to onRtcTime. A null result or a null time throws
 * ERROR_SDK_NULL_OBJECT, which ApiHandler reports through onFailure.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkRtcTimeResponse;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.service.api.enumerator.ApiCode;

public abstract class RtcTimeHandler<E> extends ApiHandler<SdkRtcTimeResponse, E> {
    /**
     * This is the only handler here that sets needAuthentication; passing false lets an
     * unauthenticated reply whose code is NO_ERROR succeed.
     */
    public RtcTimeHandler(boolean needAuthentication) {
        super(needAuthentication);
    }

    @Override
    public void onResponse(SdkRtcTimeResponse response) throws ApiException {
        if (response == null || response.getTime() == null) {
            throw new ApiException("Object time is null", ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            this.onRtcTime(response.getTime());
        }
    }

    public abstract void onRtcTime(String time);
}
