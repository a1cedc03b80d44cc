/*
 * Declares the Retrofit call that registers this device for a vehicle, its JSON request and reply,
 * and an extension that builds the request from a SessionRequest.
 */
package com.briraren.app.core.net.request

import com.google.gson.annotations.SerializedName
import com.solraria.kaas.library.external.SessionRequest
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** Registers the phone with the backend for an ACCM car; the answer carries the SDK session token. */
interface KaasRestService {

    @POST("kaas/registration")
    fun postDeviceRegistration(@Body request: KaasRegistrationRequest): Single<KaasRegistrationResult>
}

/**
 * Body of the registration; Gson writes key under its own name and the other fields under their
 * snake_case names.
 */
data class KaasRegistrationRequest(
    val key: String,
    @SerializedName("vehicle_id") val vehicleId: String,
    @SerializedName("session_request") val sessionRequest: String?,
    @SerializedName("device_id") val deviceId: String,
)

data class KaasRegistrationResult(val virtualKey: VirtualKey?) {
    data class VirtualKey(val virtualKeyId: String?)
}

/**
 * Unwraps the SessionRequest to its token, so callers need not build the request object
 * themselves.
 */
fun KaasRestService.postDeviceRegistration(
    key: String,
    vehicleId: String,
    sessionRequest: SessionRequest,
    deviceId: String,
): Single<KaasRegistrationResult> =
    postDeviceRegistration(KaasRegistrationRequest(key, vehicleId, sessionRequest.token, deviceId))
