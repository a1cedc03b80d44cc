/*
 * Sends key requests and lists the ones for a booking. send posts a plain string map as the body,
 * converted by the configured converter. getAll is an RxJava Observable that sends nothing until
 * subscribed and sends each headers entry as a request header.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.KeyrequestsResult
import com.briraren.app.core.model.server.SimpleResponse
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

interface ShareKeyService {
    @POST("keyrequest")
    suspend fun send(@Body params: Map<String, String>): SimpleResponse?

    @GET("keyrequests")
    fun getAll(@Query("booking_id") bookingId: String, @HeaderMap headers: Map<String, String>): Observable<KeyrequestsResult>
}
