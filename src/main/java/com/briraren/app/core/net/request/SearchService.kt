/*
 * Runs searches against the backend. Two GET searches use query and header maps built by the
 * caller, a flight search is posted as a body, and a voucher search uses fixed query names.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.SearchFlightRequest
import com.briraren.app.core.model.server.SearchResult
import com.briraren.app.core.model.server.SimpleResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query
import retrofit2.http.QueryMap

interface SearchService {
    /**
     * Each map entry becomes one query parameter or one header, and a null key or value makes
     * Retrofit throw. Example: mapOf("from" to "a") passed to searchDnC requests
     * search/dnc?from=a.
     */
    @GET("search")
    suspend fun search(@QueryMap request: Map<String, String>, @HeaderMap headers: Map<String, String>): SearchResult?

    @GET("search/dnc")
    suspend fun searchDnC(@QueryMap request: Map<String, String>, @HeaderMap headers: Map<String, String>): SearchResult?

    @POST("search/flight")
    suspend fun searchFlight(@Body request: SearchFlightRequest): SimpleResponse?

    @GET("search/voucher")
    suspend fun searchVoucher(
        @Query("from") from: String,
        @Query("to") to: String,
        @Query("voucher_code") voucherCode: String,
    ): SearchResult?
}
