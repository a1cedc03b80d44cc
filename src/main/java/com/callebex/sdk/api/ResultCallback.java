package com.callebex.sdk.api;

import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;

/** Result of a call to the key server. */
public interface ResultCallback<T> {
    void success(T response);

    void failure(HttpStatus httpStatus, ApiCode apiCode);
}
