/*
 * Posts a UDID request to udid; the Unit result carries nothing beyond success or failure.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.UDIDRequest
import retrofit2.http.Body
import retrofit2.http.POST

interface UDIDService {
    @POST("udid")
    suspend fun create(@Body request: UDIDRequest): Unit?
}
