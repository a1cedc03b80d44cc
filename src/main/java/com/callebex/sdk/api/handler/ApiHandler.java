/*
 * Base Retrofit callback that unwraps an SdkCommonResponse envelope and routes each outcome to two
 * abstract hooks. A reply first updates the shared server time offset, then passes the server
 * error check, and then has its result cast to K for the subclass's onResponse(K). An ApiException
 * from either step becomes onFailure with HTTP_OK. Transport errors instead pick an HttpStatus
 * from the exception type.
 */
package com.callebex.sdk.api.handler;

import android.util.Log;

import com.callebex.sdk.api.Api;
import com.callebex.sdk.api.dto.response.SdkCommonResponse;
import com.callebex.sdk.api.dto.rest.RestServerError;
import com.callebex.sdk.api.dto.rest.RestServerInformation;
import com.callebex.sdk.api.exception.ApiException;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Calendar;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

abstract class ApiHandler<K, E> implements Callback<E> {

    /**
     * When false, as RtcTimeHandler passes, an unauthenticated reply whose code is NO_ERROR still
     * succeeds.
     */
    private boolean needAuthentication = true;

    public ApiHandler() {
    }

    public ApiHandler(boolean needAuthentication) {
        this.needAuthentication = needAuthentication;
    }

    /**
     * Writes to the static Api.serverTimeOffset, which all handlers share: a server time of
     * 1,000,500 ms against a local 1,000,000 ms gives 500. A zero server time is skipped, so the
     * previous offset stays.
     */
    private void changeServerTime(RestServerInformation serverInformation) {
        if (serverInformation.getServerTime() == 0) {
            return;
        }
        Api.serverTimeOffset = serverInformation.getServerTime() - Calendar.getInstance().getTimeInMillis();
    }

    /**
     * A device disconnect, or missing authentication when it is needed, throws even when the code
     * is NO_ERROR, and ACCESS_DENIED gets a fixed message. Otherwise any code other than NO_ERROR
     * throws.
     */
    private void checkServerError(RestServerError serverError) throws ApiException {
        /* Login check */
        if ((!serverError.isAuthenticated() && needAuthentication) || serverError.isDisconnectDevice()) {
            /* Invalid tokens */
            if (serverError.getErrorCode() != ApiCode.ACCESS_DENIED)
                throw new ApiException(serverError.getMessage(), serverError.getErrorCode());
            else
                throw new ApiException("Access device denied", ApiCode.ACCESS_DENIED);
        } else {
            /* Error */
            if (serverError.getErrorCode() != ApiCode.NO_ERROR)
                throw new ApiException("Error on API", serverError.getErrorCode());
        }
    }

    @Override
    public void onResponse(Call<E> call, Response<E> response) {
        SdkCommonResponse res = (SdkCommonResponse) response.body();
        // Retrofit gives a null body for non-2xx replies, so those also land here as
        // ERROR_SDK_NULL_OBJECT with HTTP_OK.
        if (res == null || res.getServerError() == null || res.getServerInformation() == null) {
            onFailure(HttpStatus.HTTP_OK, ApiCode.ERROR_SDK_NULL_OBJECT);
        } else {
            // Runs before the error check, so the offset updates even for replies that end in
            // onFailure.
            changeServerTime(res.getServerInformation());
            try {
                checkServerError(res.getServerError());
                // Subclasses throw ApiException for missing payloads, and it is caught below the
                // same way as a server error.
                onResponse((K) res.getResult());
            } catch (ApiException e) {
                onFailure(HttpStatus.HTTP_OK, e.getApiCode());
            }
        }
    }

    @Override
    public void onFailure(Call<E> call, Throwable error) {
        // The code stays UNKNOWN_ERROR; only the status varies. The error and its cause are
        // inspected, and both timeout kinds map to HTTP_CLIENT_TIMEOUT.
        ApiCode apiCode = ApiCode.UNKNOWN_ERROR;
        HttpStatus httpStatus = HttpStatus.HTTP_CONNECTION_FAILED;
        if (error != null) {
            OtaLogger.log(Log.ERROR, "ApiHandler", "Throwable error: " + error.getMessage());
            if (error instanceof SocketTimeoutException || error.getCause() instanceof SocketTimeoutException)
                httpStatus = HttpStatus.HTTP_CLIENT_TIMEOUT;
            else if (error.getCause() instanceof ConnectException || error.getCause() instanceof UnknownHostException)
                httpStatus = HttpStatus.HTTP_CONNECTION_FAILED;
            else if (error instanceof InterruptedIOException || error.getCause() instanceof InterruptedIOException)
                httpStatus = HttpStatus.HTTP_CLIENT_TIMEOUT;
        }
        onFailure(httpStatus, apiCode);
    }

    public abstract void onResponse(K result) throws ApiException;

    public abstract void onFailure(HttpStatus httpStatus, ApiCode apiCode);
}
