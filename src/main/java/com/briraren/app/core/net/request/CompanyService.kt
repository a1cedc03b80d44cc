/*
 * Declares Retrofit POST calls that accept a business invitation whose id goes in the URL path.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.SimpleResponse
import retrofit2.http.POST
import retrofit2.http.Path

interface CompanyService {

    @POST("invitation/{id}/accept")
    suspend fun associateBusinessInvitation(@Path("id") id: String): SimpleResponse


    /**
     * Same invitation path with an extra user segment.
     */
    @POST("invitation/{id}/accept/user")
    suspend fun acceptBusinessInvitation(@Path("id") id: String): SimpleResponse
}
