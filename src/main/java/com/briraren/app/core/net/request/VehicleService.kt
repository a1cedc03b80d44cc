/*
 * Retrofit endpoint that POSTs, with no body, to the reboot command path with the vehicle id
 * filled in; the leading slash makes Retrofit resolve it from the host root rather than under the
 * base URL's path.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.SimpleResponse
import retrofit2.http.POST
import retrofit2.http.Path

interface VehicleService {
    @POST("/vehicle/{vehicleId}/command/reboot")
    suspend fun rebootAll(@Path("vehicleId") vehicleId: String) : SimpleResponse
}
