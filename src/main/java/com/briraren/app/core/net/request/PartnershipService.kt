/*
 * Redeems a partner code through POST partnership/redeem/{code}. It is offered as an RxJava
 * Observable and as a suspend call, and both forms send the same request.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.RedeemPartnershipResult
import io.reactivex.Observable
import retrofit2.http.POST
import retrofit2.http.Path

interface PartnershipService {
    @POST("partnership/redeem/{code}")
    fun redeemAsObservable(@Path("code") partnerCode: String): Observable<RedeemPartnershipResult>
    @POST("partnership/redeem/{code}")
    suspend fun redeem(@Path("code") partnerCode: String): RedeemPartnershipResult?
}
