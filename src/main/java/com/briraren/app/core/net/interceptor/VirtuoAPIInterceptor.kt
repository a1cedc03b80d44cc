package com.briraren.app.core.net.interceptor

import android.content.Context
import android.os.Build
import com.appsflyer.AppsFlyerLib
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.manager.ExternalUrlManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.net.NetworkLogException
import com.briraren.app.core.util.CrashlyticsUtil
import com.virtuo.customer.R
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.regex.Pattern
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The goal of this interceptor is to manage adding global HTTP headers to all the outgoing requests.
 * It is mostly used to register all the analytics information and some API information. This is
 * useful to identify each of the requests that we make to the API.
 * It also does check some specific errors.
 */
open class VirtuoAPIInterceptor @JvmOverloads constructor(
    context: Context,
    private val deviceManager: DeviceManager,
    listOfErrorResponseCode: ArrayList<Int>
) : Interceptor {

    private val contextRef = WeakReference(context)
    var userManagerRef: WeakReference<UserManager>? = null
    private val errorResponseCodes: List<Int> = listOfErrorResponseCode

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequestBuilder: Request.Builder = chain.request().newBuilder()
        // The cookie comes from a static member but is attached only while a UserManager is set.
        if (userManagerRef?.get() != null) {
            val userSessionCookie: String? = UserManager.sessionCookie
            if (userSessionCookie != null) {
                // only add cookie if one is available (e.g. could be null if not logged)
                newRequestBuilder.addHeader("Cookie", userSessionCookie)
            }
        }
        // The context is re-read before each block because the weak reference can clear between
        // them. Each header group is then skipped on its own.
        var context = contextRef.get()
        if (context != null) {
            val languageNetworkIdentifier: String =
                context.getString(R.string.locale_identifier)
            // locale of the app resources
            newRequestBuilder.addHeader("Accept-Language", languageNetworkIdentifier)
        }
        val passwordManager = userManagerRef?.get()?.passwordManager
        if (passwordManager != null) {
            val temporaryPassword: String? = passwordManager.password
            if (temporaryPassword != null) {
                newRequestBuilder.addHeader("x-password-499", temporaryPassword)
            }
        }
        context = contextRef.get()
        if (context != null) {
            // e.g. [Android] AppName/applicationId (versionCode - versionName; OS Version 13 (API level 33)) Model
            val identifier: String = context.getString(R.string.app_name)
            val userAgent = "[Android] " + identifier + "/com.virtuo.customer (37985 - 5.0.34" +
                "; OS Version " + Build.VERSION.RELEASE +
                " (API level " + Build.VERSION.SDK_INT + ")) " + Build.MODEL
            newRequestBuilder.addHeader("User-Agent", userAgent)
            var token = userManagerRef?.get()?.cachedToken
            // Null or blank identifiers are not sent.
            if (token != null && token.isNotBlank()) {
                newRequestBuilder.addHeader("X-Advertising-Id", token)
            }
            token = AppsFlyerLib.getInstance().getAppsFlyerUID(context)
            if (token != null && token.isNotBlank()) {
                newRequestBuilder.addHeader("X-AppsFlyers-Id", token)
            }
        }
        // Only empty values are skipped here. Whitespace-only values are still sent.
        val utmSource: String? = ExternalUrlManager.utmSource
        if (utmSource != null && utmSource.isNotEmpty()) {
            newRequestBuilder.addHeader("x-virtuo-utm-source", utmSource)
        }
        val utmMedium: String? = ExternalUrlManager.utmMedium
        if (utmMedium != null && utmMedium.isNotEmpty()) {
            newRequestBuilder.addHeader("x-virtuo-utm-medium", utmMedium)
        }
        val utmCampaign: String? = ExternalUrlManager.utmCampaign
        if (utmCampaign != null && utmCampaign.isNotEmpty()) {
            newRequestBuilder.addHeader("x-virtuo-utm-campaign", utmCampaign)
        }
        val deviceId: String? = deviceManager.deviceId
        if (deviceId != null && deviceId.isNotEmpty()) {
            newRequestBuilder.addHeader("X-Device-Id", deviceId)
        }
        context = contextRef.get()
        if (context != null) {
            val udid: String = DeviceManager.computeDeviceId(context)
            newRequestBuilder.addHeader("x-udid", udid)
        }
        // addHeader appends, so a header with the same name already on the incoming request stays,
        // giving two values.
        val response: Response = chain.proceed(newRequestBuilder.build())
        var cookiesHeader: List<String>? = null
        val request = response.request
        // need to filter by requests susceptible to have a cookie
        // if so extract all matching headers
        if (request.method == "POST" &&
            Pattern.compile(AUTH_COOKIE_PATTERN)
                .matcher(request.url.encodedPath).matches()
        ) {
            cookiesHeader = response.headers("Set-Cookie")
        }
        if (cookiesHeader != null) {
            // Only the first Set-Cookie is stored. Any further ones are dropped.
            val cookie: String? = cookiesHeader.firstOrNull()
            if (cookie != null) {
                // store the session cookie for future requests
                userManagerRef?.get()?.let {
                    it.setSessionCookie(cookie)
                }
            }
        }
        val code: Int = response.code
        // Reporting never changes the response, which is returned as received.
        if (errorResponseCodes.contains(code)) {
            CrashlyticsUtil.setCustomKey(code, "HttpErrorResponseCode")
            CrashlyticsUtil.recordException(NetworkLogException(code, response.message))
        }
        return response
    }

    companion object {
        /**
         * "v" plus one or more digits, then one of the listed endpoints, e.g. "/v12/pin/verify".
         */
        private const val AUTH_COOKIE_PATTERN =
            "/v[0-9]+/(auth|user|pin/verify|auth-challenge|auth-googleid|password/forgotten/update)"
    }
}
