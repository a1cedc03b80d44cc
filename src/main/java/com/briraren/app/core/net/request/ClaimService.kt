/*
 * Declares one Retrofit POST that sends a claim request body to the claim endpoint and returns a
 * CreateClaimResult.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.CreateClaimRequest
import com.briraren.app.core.model.server.CreateClaimResult
import retrofit2.http.Body
import retrofit2.http.POST

interface ClaimService {

    @POST("claim")
    suspend fun createClaim(@Body claimRequest: CreateClaimRequest): CreateClaimResult

}
