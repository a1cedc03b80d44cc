/*
 * Retrofit endpoint that posts a SelfieRequest body to the relative path selfie and suspends until
 * a PostSelfieResult is decoded.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.SelfieRequest
import com.briraren.app.core.model.server.PostSelfieResult
import retrofit2.http.Body
import retrofit2.http.POST

interface SelfieService {
    @POST("selfie")
    suspend fun sendSelfie(@Body params: SelfieRequest) : PostSelfieResult
}
