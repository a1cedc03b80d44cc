/*
 * Abstract OkHttp interceptor whose companion keeps one shared, insertion-ordered map, exposed to
 * Java as a static field.
 */
package com.briraren.app.core.net.interceptor

import okhttp3.Interceptor

abstract class JsonErrorInterceptor : Interceptor {
    companion object {
        @JvmField
        val cache = LinkedHashMap<Any, Any>()
    }
}
