/*
 * Ends one booked key as a Runnable step chain over state shared with KeycoreService. It first
 * looks the key up locally and, if the key is gone, reports a failure and stops. Otherwise it sets
 * endingBooking, cuts Bluetooth when this is the key in use, and sends an end request carrying the
 * vehicle synthesis data that has not yet been synchronized. Either response clears endingBooking.
 * A success then writes the ended key on databaseExecutor and posts onKeyEnded through mainThread.
 */
package com.callebex.sdk.service;

import android.util.Log;

import com.callebex.sdk.api.ResultCallback;
import com.callebex.sdk.api.dto.request.SdkKeyRequest;
import com.callebex.sdk.api.dto.rest.RestKey;
import com.callebex.sdk.core.converter.ApiConverter;
import com.callebex.sdk.core.converter.OtaConverter;
import com.callebex.sdk.core.tool.OtaLogger;
import com.callebex.sdk.database.Key;
import com.callebex.sdk.service.api.callback.EndKeyCallback;
import com.callebex.sdk.service.api.enumerator.ApiCode;
import com.callebex.sdk.service.api.enumerator.HttpStatus;
import com.callebex.sdk.service.object.request.OtaKeyRequest;

class EndKeyRunnable implements Runnable {

    final KeycoreService keycoreService;

    final OtaKeyRequest otaKeyRequest;

    final EndKeyCallback endKeyCallback;


    public EndKeyRunnable(final KeycoreService keycoreService, final OtaKeyRequest otaKeyRequest,
                          final EndKeyCallback endKeyCallback) {
        this.keycoreService = keycoreService;
        this.otaKeyRequest = otaKeyRequest;
        this.endKeyCallback = endKeyCallback;
    }


    @Override
    public void run() {
        final Key keyToEnd = keycoreService.keyService.getKey(otaKeyRequest.getOtaId(), otaKeyRequest.getExtId());
        // A missing key is reported with HTTP_OK together with ERROR_SDK_OBJECT_NOT_FOUND, so
        // callers must look at the ApiCode, not the status, to see this failure.
        if (keyToEnd == null) {
            OtaLogger.log(Log.ERROR, "CalleBexService",
                    "You are trying to end a key which is not anymore in the SDK");
            keycoreService.dispatchApiFailure(endKeyCallback, HttpStatus.HTTP_OK, ApiCode.ERROR_SDK_OBJECT_NOT_FOUND);
            return;
        }
        // Set before the request goes out and cleared in both the failure and success callbacks,
        // so it marks the span in which an end request is pending.
        keycoreService.endingBooking = true;
        // Bluetooth is cut only when the key being ended is the one in use, matched by otaId;
        // ending another key leaves the current connection alone.
        if (keycoreService.mUsedKey != null && keycoreService.mUsedKey.getOtaId().equals(keyToEnd.getOtaId())) {
            keycoreService.killBluetooth();
        }
        final SdkKeyRequest sdkKeyRequest = new SdkKeyRequest(otaKeyRequest);
        // Attaches the synthesis entries for this key that are not yet synchronized, so the end
        // request carries them.
        sdkKeyRequest.setVehicleSynthesisList(ApiConverter.synthesisListConverter(
                keycoreService.vehicleSynthesisService.getNonSynchronizedVehicleSynthesisList(keyToEnd)));
        keycoreService.mApi.endKey(sdkKeyRequest, new ResultCallback<RestKey>() {
            @Override
            public void failure(final HttpStatus httpStatus, final ApiCode apiCode) {
                keycoreService.endingBooking = false;
                keycoreService.dispatchApiFailure(endKeyCallback, httpStatus, apiCode);
            }

            @Override
            public void success(final RestKey restKey) {
                // Cleared before the database work is queued, so the flag drops as soon as the
                // response arrives rather than after the local write.
                keycoreService.endingBooking = false;
                // The database update runs on databaseExecutor, and only its result is posted
                // through mainThread, so onKeyEnded sees the key as the database stored it.
                keycoreService.databaseExecutor.execute(new Runnable() {
                    @Override
                    public void run() {
                        final Key key = keycoreService.apiKeyService.endKey(restKey);
                        // With no callback the database is still updated; only the notification is
                        // skipped.
                        if (endKeyCallback != null) {
                            keycoreService.mainThread.post(new Runnable() {
                                @Override
                                public void run() {
                                    endKeyCallback.onKeyEnded(OtaConverter.keyConverter(key));
                                }
                            });
                        }
                    }
                });
            }
        });
    }

}
