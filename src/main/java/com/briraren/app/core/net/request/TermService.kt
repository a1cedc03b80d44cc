/*
 * Records acceptance of the rental terms by posting a TermAcceptanceRequest to term/rental/accept.
 * A non-2xx reply throws.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.TermAcceptanceRequest
import com.briraren.app.core.model.server.SimpleResponse
import retrofit2.http.Body
import retrofit2.http.POST

interface TermService {
    @POST("term/rental/accept")
    suspend fun accept(@Body params: TermAcceptanceRequest): SimpleResponse?
}
