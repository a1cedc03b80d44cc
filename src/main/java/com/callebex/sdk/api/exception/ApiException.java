/*
 * Checked exception carrying an ApiCode that handlers forward to onFailure; the message-only
 * constructor leaves the code at UNKNOWN_ERROR.
 */
package com.callebex.sdk.api.exception;

import com.callebex.sdk.service.api.enumerator.ApiCode;

public class ApiException extends Exception {
    ApiCode apiCode = ApiCode.UNKNOWN_ERROR;

    public ApiException(String message) {
        super(message);
    }

    public ApiCode getApiCode() {
        return apiCode;
    }

    public ApiException(String message, ApiCode apiCode) {
        super(message);
        this.apiCode = apiCode;
    }
}
