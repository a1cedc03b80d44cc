/*
 * Posts an InspectionRequest to inspection and returns the PostDamageResult parsed from the reply.
 * A non-2xx reply throws instead.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.InspectionRequest
import com.briraren.app.core.model.server.PostDamageResult
import retrofit2.http.Body
import retrofit2.http.POST

interface InspectionService {
    @POST("inspection")
    suspend fun inspection(@Body params: InspectionRequest): PostDamageResult?
}
