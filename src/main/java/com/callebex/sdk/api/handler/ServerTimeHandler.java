/*
 * Retrofit callback for a bare Long server time, outside the ApiHandler envelope, so there is no
 * server error check and no offset update. A successful, non-null body goes to onGetServerTime;
 * every other outcome calls onFailure(HttpStatus, ApiCode).
 */
package com.callebex.sdk.api.handler;

import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ServerTimeHandler implements Callback<Long> {

    @Override
    public void onResponse(Call<Long> call, Response<Long> response) {
        Long longRes = response.body();
        // Unlike ApiHandler, isSuccessful is checked as well. A non-2xx or empty reply reports
        // HTTP_OK with ERROR_SDK_NULL_OBJECT, not the real status.
        if (longRes == null || !response.isSuccessful()) {
            onFailure(HttpStatus.HTTP_OK, ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            onGetServerTime(longRes);
        }
    }

    @Override
    public void onFailure(Call<Long> call, Throwable t) {
        ApiCode apiCode = ApiCode.UNKNOWN_ERROR;
        // This defaults to HTTP_UNDEFINED, unlike ApiHandler. Only timeout, connect and
        // unknown-host errors, or causes, change it.
        HttpStatus httpStatus = HttpStatus.HTTP_UNDEFINED;

        // Timeout is tested first. For example, an IOException whose cause is a ConnectException
        // maps to HTTP_CONNECTION_FAILED, and a null throwable keeps HTTP_UNDEFINED. Nothing is
        // logged here.
        if (t != null) {
            if (t instanceof SocketTimeoutException || t.getCause() instanceof SocketTimeoutException)
                httpStatus = HttpStatus.HTTP_CLIENT_TIMEOUT;
            else if (t instanceof ConnectException || t.getCause() instanceof ConnectException)
                httpStatus = HttpStatus.HTTP_CONNECTION_FAILED;
            else if (t instanceof UnknownHostException || t.getCause() instanceof UnknownHostException)
                httpStatus = HttpStatus.HTTP_CONNECTION_FAILED;
        }
        onFailure(httpStatus, apiCode);
    }

    public abstract void onGetServerTime(Long value);

    public abstract void onFailure(HttpStatus httpStatus, ApiCode apiCode);
}
