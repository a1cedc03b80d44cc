/*
 * Lists the user's sessions and disconnects selected ones. disconnect returns the same
 * SessionsResult type as get.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.DisconnectSessionsRequest
import com.briraren.app.core.model.server.SessionsResult
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface SessionService {
    @GET("sessions")
    suspend fun get(): SessionsResult?

    @POST("sessions/disconnect")
    suspend fun disconnect(@Body params: DisconnectSessionsRequest): SessionsResult?
}
