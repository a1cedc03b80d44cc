/*
 * Handles the first step of OtaCarConnector.downloadKey. The fetched key list is ignored, and only
 * success (true, then completion) or failure is passed on.
 */
package com.briraren.app.core.manager.car.ota

import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.manager.car.ota.OtaCarConnector.OtaApiException
import com.callebex.sdk.service.api.callback.GetKeysCallback
import com.callebex.sdk.service.api.enumerator.ApiCode
import com.callebex.sdk.service.api.enumerator.HttpStatus
import com.callebex.sdk.service.`object`.response.OtaKey
import io.reactivex.ObservableEmitter

class OtaGetKeysCallback(private val emitter: ObservableEmitter<Boolean>) : GetKeysCallback {

    override fun onGetKeys(list: MutableList<OtaKey>) {
        with(emitter) {
            // Skipped once the subscriber has disposed, so a cancelled download emits nothing.
            if (!isDisposed) {
                onNext(true)
                onComplete()
            }
        }
    }

    override fun onApiError(httpStatus: HttpStatus, apiCode: ApiCode) {
        // Unlike the enable-key callback, the OtaApiException here keeps httpStatus as well as
        // apiCode.
        when (httpStatus) {
            HttpStatus.HTTP_NO_NETWORK -> {
                // Capture the network error as a special custom exception
                emitter.onError(NetworkError())
            }
            else -> {
                // Capture the request error as an exception
                emitter.onError(OtaApiException(httpStatus = httpStatus, apiCode = apiCode))
            }
        }
    }
}
