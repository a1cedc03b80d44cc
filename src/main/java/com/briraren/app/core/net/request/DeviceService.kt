/*
 * Registers the device with the backend. create posts with no body, which Retrofit sends as an
 * empty request body. Both addProvider forms send the same PUT; the Observable form sends nothing
 * until it is subscribed.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.DeviceRequest
import com.briraren.app.core.model.server.DeviceResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT

interface DeviceService {
    @PUT("device")
    suspend fun addProvider(@Body deviceRequest: DeviceRequest): DeviceResult?
    @PUT("device")
    fun addProviderAsObservable(@Body deviceRequest: DeviceRequest): Observable<DeviceResult>

    @POST("device")
    suspend fun create(): DeviceResult?
}
