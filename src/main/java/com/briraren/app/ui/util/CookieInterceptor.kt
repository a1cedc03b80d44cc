/*
 * Adds the stored session cookie as a Cookie header to each outgoing OkHttp request. When the
 * cookie is null or empty, the request goes on unchanged.
 */
package com.briraren.app.ui.util

import android.text.TextUtils
import com.briraren.app.core.manager.UserManager
import okhttp3.Interceptor
import okhttp3.Response

internal object CookieInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val cookie = UserManager.sessionCookie
        return if (TextUtils.isEmpty(cookie)) {
            chain.proceed(chain.request())
        } else {
            chain.proceed(chain.request().newBuilder().addHeader("Cookie", cookie!!).build())
        }
    }
}
