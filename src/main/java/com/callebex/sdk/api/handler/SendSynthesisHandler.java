/*
 * Ignores the response content and calls onSynthesisSent whenever ApiHandler's envelope and server
 * error checks pass.
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.api.dto.response.SdkSendSynthesisResponse;
import com.callebex.sdk.api.exception.ApiException;

public abstract class SendSynthesisHandler<E> extends ApiHandler<SdkSendSynthesisResponse, E> {
    @Override
    public void onResponse(SdkSendSynthesisResponse response) throws ApiException {
        onSynthesisSent();
    }

    public abstract void onSynthesisSent();
}
