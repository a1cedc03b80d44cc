package com.briraren.app.core.net.interceptor

import android.content.Context
import com.google.gson.Gson
import com.briraren.app.VirtuoApplication
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.UserManager
import com.briraren.app.core.model.server.ErrorResponse
import com.briraren.app.core.model.server.User
import com.briraren.app.core.net.APIException
import com.briraren.app.core.util.CrashlyticsUtil
import com.briraren.app.core.util.ThreadHelper
import com.virtuo.customer.R
import java.io.IOException
import java.lang.ref.WeakReference
import okhttp3.Interceptor
import okhttp3.Response
import org.joda.time.DateTime

/**
 * This interceptor is applied only to the error responses. We manage here the cases when the server
 * returns something that is not successful. This mostly means parsing the error returned from the
 * server to display a relevant message to the end-user in the UI. This interceptor also try to
 * determine if an authentication problem is happening. If so, it marks the user as logged out and
 * brings them to the disconnection activity so that they can auth again.
 */
abstract class ErrorInterceptor @JvmOverloads constructor(
    context: Context,
    private val gson: Gson,
    private val threadHelper: ThreadHelper,
    private val analyticsManager: AnalyticsManager
) : Interceptor {

    /**
     * The reference can be cleared at any time. When it is null, error messages built from
     * resources come out null.
     */
    protected val contextRef = WeakReference(context)
    /**
     * While this is unset, a 401 cannot mark the user logged out and never reaches
     * showDisconnection, because the user is null.
     */
    var userManagerRef: WeakReference<UserManager>? = null
    /**
     * Once true, it suppresses the fallback logout in handleUnauthorized.
     */
    protected var disconnectionShown = false

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val context = contextRef.get()

        // Everything thrown below, including the APIException built here, leaves as an
        // APIException. An IOException becomes a network error, and anything else an unknown
        // error.
        try {
            val response: Response = chain.proceed(request)

            if (response.isSuccessful) {
                // success means a 2xx response code
                // just return the response without changing it
                return response
            }

            // specific status code where we explicitly tell the user that something happen
            if (response.code == 504) {
                // The body is not read here. OkHttp also returns 504 for a cache-only request with
                // no cached entry.
                throw APIException.createNetworkException(context, null, response.code)
            }

            var errorResponse: ErrorResponse?
            val errorBody: String? = response.body?.string()

            // in any case, let's try to convert the String we retrieve into an error response model
            errorResponse = try {
                // try to parse the body to retrieve the response error, in case one is sent by the
                // server
                gson.fromJson(errorBody, ErrorResponse::class.java)
            } catch (e: Exception) {
                // Malformed JSON gives null, and Gson also returns null for a null body. The
                // message then falls back to the generic string.
                null
            }

            if (response.code == 401) {
                // After handling, the 401 is still thrown as a business APIException.
                handleUnauthorized(errorResponse, chain.request().url.encodedPath)
            }

            val message = errorResponse?.error ?: context?.getString(R.string.unexpected_error)
            throw APIException(message, null, response.code, errorResponse, chain.request().url.toString(), response, APIException.Kind.BUSINESS)
        } catch (e: Throwable) {
            throw when (e) {
                is APIException -> e
                is IOException -> APIException.createNetworkException(context, e, null)
                else -> APIException.createUnexpectedException(context, e)
            }
        }

    }

    private fun handleUnauthorized(
        errorResponse: ErrorResponse?,
        path: String
    ) {
        // Only the encoded path is logged, without the query.
        val message = "401 on path=$path"
        CrashlyticsUtil.log(message)

        analyticsManager.trackLogout("automatic")
        userManagerRef?.get()?.let {
            it.loggedOut = true
        }

        val user: User? = userManagerRef?.get()?.user
        // A non-String value throws ClassCastException, as does an unparsable date in
        // DateTime.parse below. Both surface as an unknown error after loggedOut was already set.
        val model: String? = if (errorResponse?.errorData != null) errorResponse.errorData?.get(
            "model"
        ) as String? else null
        val countryCode: String? = if (errorResponse?.errorData != null) errorResponse.errorData?.get(
            "country_code"
        ) as String? else null
        val loginDate: String? = if (errorResponse?.errorData != null) errorResponse.errorData?.get(
            "login_date"
        ) as String? else null

        // All four are required. Otherwise the user is logged out, unless the disconnection screen
        // was shown before.
        if (model != null && countryCode != null && loginDate != null && user != null) {

            val loginDateDatetime: DateTime = DateTime.parse(loginDate)
            showDisconnection(model, countryCode, loginDateDatetime, user)
        } else if (!disconnectionShown) {

            val context = contextRef.get()?.applicationContext as? VirtuoApplication
            // This does nothing if the context was cleared or is not a VirtuoApplication.
            threadHelper.mainHandler.post { context?.clearUserSession() }
        }
    }

    // brings the user to the disconnection screen
    protected abstract fun showDisconnection(
        model: String,
        countryCode: String,
        loginDate: DateTime,
        user: User
    )
}
