/*
 * Fetches the init payload from GET init in four call styles: a raw Call, a plain suspend call, a
 * suspend call with extra headers, and an RxJava Observable with extra headers.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.server.Init
import io.reactivex.Observable
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.HeaderMap

/**
 * withNoNetwork returns an unexecuted Call, so the caller chooses execute or enqueue and can
 * cancel it.
 */
interface InitService {
    // ---- NO NETWORK ----
    @GET("init")
    fun withNoNetwork(): Call<Init>

    /**
     * In the header variants, each map entry is sent as one request header.
     */
    @GET("init")
    suspend fun get(): Init?

    @GET("init")
    suspend fun getWithHeaders(@HeaderMap headers: Map<String, String>): Init?

    @GET("init")
    fun getWithHeadersObservable(@HeaderMap headers: Map<String, String>): Observable<Init>

}
