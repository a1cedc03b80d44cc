/*
 * Declares the Retrofit endpoints for a user's stored credit cards: add, list, update and remove,
 * plus a token call that returns payment info. Each suspend call throws on a non-2xx reply instead
 * of returning it.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.AddCreditCardRequest
import com.briraren.app.core.model.UserPaymentInfoRequest
import com.briraren.app.core.model.server.CreditCardListResult
import com.briraren.app.core.model.server.CreditCardResult
import com.briraren.app.core.model.server.SimpleResponse
import com.briraren.app.core.model.server.UserPaymentInfoResponse
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface CreditCardService {
    /**
     * add (POST) and update (PUT) send the same request type to the same path, so only the verb
     * separates create from change. remove puts the id in the query string, and a null id sends
     * DELETE creditcard with no id.
     */
    @POST("creditcard")
    suspend fun add(@Body params: AddCreditCardRequest): CreditCardResult?

    @POST("creditcard-token")
    suspend fun getUserPaymentInfo(@Body params: UserPaymentInfoRequest): UserPaymentInfoResponse?

    @PUT("creditcard")
    suspend fun update(@Body params: AddCreditCardRequest): SimpleResponse?

    @DELETE("creditcard")
    suspend fun remove(@Query("creditcard_id") creditCardId: String?): SimpleResponse?

    @GET("creditcards")
    suspend fun list(): CreditCardListResult?
}
