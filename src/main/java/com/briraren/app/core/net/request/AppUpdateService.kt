/*
 * Declares a Retrofit GET that asks the server about an app update, sending the app version, OS
 * version, OS type and device model as query parameters.
 */
package com.briraren.app.core.net.request

import android.os.Build
import com.briraren.app.core.model.server.AppUpdateResult
import retrofit2.http.GET
import retrofit2.http.Query

interface AppUpdateService {

    /**
     * Every parameter has a default, so callers may pass none; booking_id is left out of the query
     * while it is null.
     */
    @GET("app-update")
    suspend fun checkUpdate(
        @Query("app_version") appVersion: String = "5.0.34",
        @Query("os_version") osVersion: String = Build.VERSION.RELEASE,
        @Query("os_type") osType: String = "android",
        @Query("model") model: String = Build.MODEL,
        @Query("booking_id") bookingId: String? = null,
    ): AppUpdateResult

}
