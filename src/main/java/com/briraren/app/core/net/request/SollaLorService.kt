/*
 * Declares Retrofit calls that list the projects for a country code and pay for a project against
 * a booking. Every id and code is placed in the URL path.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.SollaLorPaymentResult
import com.briraren.app.core.model.server.SollaLorResult
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface SollaLorService {

    @GET("sollalor/projects/{countryCode}")
    suspend fun getProjectList(@Path("countryCode") countryCode: String): SollaLorResult

    @POST("sollalor/paid/{booking_id}/{project_id}")
    suspend fun payOffset(
        @Path("booking_id") bookingId: String,
        @Path("project_id") projectId: String,
    ): SollaLorPaymentResult

}
