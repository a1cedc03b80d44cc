/*
 * Enables keys and reports downloads. The two download calls POST to the dunasys or the invers
 * enable path and parse that path's own result type. downloaded reports back through PUT
 * key/downloaded, either suspending or as an Observable.
 */
package com.briraren.app.core.net.request

import com.briraren.app.core.model.KeyDownloadedRequest
import com.briraren.app.core.model.server.DunasysKeyResult
import com.briraren.app.core.model.server.InversKeyResult
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

interface KeyService {

    /**
     * The key is URL-encoded into the path, so key "k1" gives key/dunasys/k1/enable. Both enable
     * POSTs send an empty body. downloaded yields Unit, so only success or failure comes back.
     */
    @POST("key/dunasys/{key}/enable")
    suspend fun downloadDunasys(@Path("key") key: String): DunasysKeyResult?

    @POST("key/invers/{key}/enable")
    suspend fun downloadInvers(@Path("key") key: String): InversKeyResult?

    @PUT("key/downloaded")
    suspend fun downloaded(@Body params: KeyDownloadedRequest): Unit?
    @PUT("key/downloaded")
    fun downloadedAsObservable(@Body params: KeyDownloadedRequest): Observable<Unit>
}
