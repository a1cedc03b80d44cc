/*
 * Covers the user account: fetch, create, update and delete, plus fiscal code, billing address,
 * credit detail, identity documents, PIN check, contacts and dvla. Several calls exist both as
 * suspend functions and as RxJava Observables. The two forms send the same request but report
 * errors differently: suspend calls throw, and Observables signal onError.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.BillingAddressRequest
import com.briraren.app.core.model.DVLAUpdateRequest
import com.briraren.app.core.model.FiscalCodeUpdateRequest
import com.briraren.app.core.model.IdentityVerificationRequest
import com.briraren.app.core.model.UserCreationRequest
import com.briraren.app.core.model.UserPinConfirmationRequest
import com.briraren.app.core.model.UserUpdateRequest
import com.briraren.app.core.model.VirtuoContactRequest
import com.briraren.app.core.model.server.CreditDetailResult
import com.briraren.app.core.model.server.IdTypeResult
import com.briraren.app.core.model.server.SimpleResponse
import com.briraren.app.core.model.server.UserResult
import com.briraren.app.core.model.server.VirtuoContactResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.HeaderMap
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface UserService {
    /**
     * headers defaults to an empty map, so a caller that omits it sends GET user with no extra
     * headers. getCurrent sends the same request as an Observable.
     */
    @GET("user")
    suspend fun getCurrentSuspended(@HeaderMap headers: Map<String, String> = mapOf()): UserResult?
    @GET("user")
    fun getCurrent(): Observable<UserResult>

    /**
     * create accepts a null request. update is overloaded on its argument type: the
     * UserUpdateRequest and BillingAddressRequest forms both PUT the same user path, so the body
     * type alone decides what is sent.
     */
    @POST("user")
    suspend fun create(@Body request: UserCreationRequest?): UserResult?

    @PUT("user")
    suspend fun update(@Body request: UserUpdateRequest): UserResult?
    @PUT("user")
    fun updateAsObservable(@Body param: UserUpdateRequest): Observable<UserResult>

    /**
     * Fiscal code changes use their own path instead of PUT user. Credit detail pages through the
     * inactive entries: page 2 with limit 20 requests
     * user/credit-detail?unactive_page=2&unactive_limit=20.
     */
    @PUT("user/fiscal-code")
    suspend fun updateFiscalCode(@Body params: FiscalCodeUpdateRequest): UserResult?

    @PUT("user")
    suspend fun update(@Body businessAddress: BillingAddressRequest?): UserResult?

    @DELETE("user")
    suspend fun delete(): SimpleResponse?

    @GET("user/credit-detail")
    suspend fun getCreditsDetail(@Query("unactive_page") page: Int, @Query("unactive_limit") limit: Int): CreditDetailResult?

    @GET("identity/types")
    suspend fun identityTypes(): IdTypeResult?

    @POST("identity/documents")
    suspend fun verifyDocuments(@Body documents: IdentityVerificationRequest?): UserResult?

    @POST("pin/verify")
    fun verifyPin(@Body param: UserPinConfirmationRequest): Observable<UserResult>

    /**
     * virtuoContacts and verifyPin return cold Observables. Nothing is sent until subscription,
     * and each new subscription sends the request again.
     */
    @POST("user/contacts")
    fun virtuoContacts(@Body param: VirtuoContactRequest): Observable<VirtuoContactResult>

    /**
     * addDvla posts to user/dvla and returns only a SimpleResponse, not the user result the other
     * updates give.
     */
    @POST("user/dvla")
    suspend fun addDvla(@Body params: DVLAUpdateRequest): SimpleResponse?
}
