/*
 * Declares the Retrofit endpoints for subscription management: checking eligibility by country,
 * reading the current subscription and paged invoice history, and subscribing, cancelling or
 * replacing the card. Each call is a suspend function returning the decoded body, so it must run
 * inside a coroutine.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.SubscriptionRequest
import com.briraren.app.core.model.server.CanUserSubscribeResponse
import com.briraren.app.core.model.server.SubscriptionInvoicesResponse
import com.briraren.app.core.model.server.UserSubscriptionResponse
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * An interface that defines requests related to subscription
 * management.
 */
interface SubscriptionService {
    /**
     * Allow to know if user can subscribe to the app.
     *
     * @param country The country of the user
     */
    @GET("subscription/canUserSubscribe")
    suspend fun canUserSubscribe(
        @Query("country") country: String,
        @HeaderMap headers: Map<String, String> = mapOf("header_no_cache" to "true")
    ): CanUserSubscribeResponse


    @GET("subscription/user")
    suspend fun getSubscriptionDetails(): UserSubscriptionResponse

    /**
     * Kotlin fills the defaults before Retrofit sees them, so getInvoicesDetails() still sends
     * page=0&limit=10 as query values.
     */
    @GET("subscription/billingList")
    suspend fun getInvoicesDetails(
        @Query("page") page: Int = 0,
        @Query("limit") limit: Int = 10
    ): SubscriptionInvoicesResponse

    @POST("subscription/subscribe")
    suspend fun subscribe(@Body request: SubscriptionRequest): UserSubscriptionResponse

    @POST("subscription/cancel")
    suspend fun cancelSubscription(): UserSubscriptionResponse

    @POST("subscription/updateCreditCard")
    suspend fun updateCreditCard(@Body request: SubscriptionRequest): UserSubscriptionResponse
}
