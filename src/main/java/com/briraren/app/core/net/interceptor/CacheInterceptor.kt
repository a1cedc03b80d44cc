package com.briraren.app.core.net.interceptor

import android.text.TextUtils
import com.briraren.app.core.util.NetworkUtil
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.CacheControl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

/**
 * The goal of this interceptor is to manage how to use the stored HTTP data in the cache. This is
 * quite essential to be able to display something in the UI if there is no connection or if the
 * connection is not strong enough to wait for a proper result.
 *
 * The general use case is as follows:
 *
 *  * For a given network request, check if there is a proper connection
 *   * If there is a network connection:
 *     * Force the request to go through the network so that it is as up-to-date as possible
 *     * If the network fails:
 *       * If the request is a GET
 *         * Make it such that the returning data expire after 28 days and will use the local
 *         instance of the cache if there is no connection
 *       * Return the data
 *     * If the network succeed, return the data
 *   * If there is no proper network connection
 *     * Make the data stored in the cache expire after 28 days and enforce reading the data from
 *     the cache directly
 *     * Return the data
 */
class CacheInterceptor @JvmOverloads constructor(
    private val networkUtil: NetworkUtil
) : Interceptor {

    /**
     * When true, every request goes straight to the next interceptor unchanged. This wins over all
     * the per-request cache headers below.
     */
    var bypassCache = false

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {

        // One builder serves both attempts. Request.Builder.cacheControl replaces the
        // Cache-Control header, so the fallback setting overwrites the quick one.
        val requestBuilder = chain.request().newBuilder()

        // Test if the cache instance should be ignored
        val response = if (bypassCache) {
            // Bypass the cache with the default OkHttp implementation
            chain.proceed(requestBuilder.build())
        } else {
            val headerNoCache = chain.request().header(HEADER_NO_CACHE)
            // Only a non-empty value counts. A null or empty header value is treated as absent.
            if (!TextUtils.isEmpty(headerNoCache)) {
                // Bypass the cache with the default OkHttp implementation
                chain.proceed(requestBuilder.build())
            } else {
                // Only the header name is checked here, so an empty value still enables this path,
                // unlike the other markers. Non-GET requests skip to the next branches.
                if (chain.request().method == "GET" &&
                    chain.request().headers.names().contains(HEADER_CACHE_QUICK_WITH_FALLBACK)
                ) {
                    try {
                        // A cached response up to 4 minutes past expiry may be served. Otherwise
                        // OkHttp still goes to the network, which can throw.
                        applyCacheControl(requestBuilder, true)
                        chain.proceed(requestBuilder.build())
                    } catch (e: IOException) {
                        if (chain.request().method == "GET") {
                            // Cache-only retry. If nothing is cached, OkHttp answers with a 504
                            // instead of throwing.
                            applyCacheControl(requestBuilder, false)
                            // fall back to the cache
                            chain.proceed(requestBuilder.build()).newBuilder()
                                .addHeader(HEADER_CACHE, "true") // tag response as cached
                                .build()
                        } else {
                            // If POST, PUT, DELETE, then it's non-idempotent so it can't
                            // be retried.
                            throw e
                        }
                    }
                } else if (!TextUtils.isEmpty(chain.request().header(HEADER_CACHE)) ||
                    !TextUtils.isEmpty(chain.request().header(HEADER_CACHE_QUICK)) ||
                    !networkUtil.connectivityManager.let {
                        // This is evaluated only when neither cache header is set. Being offline
                        // sends the request down the cache-only path.
                        NetworkUtil.isConnected(it.getNetworkCapabilities(it.activeNetwork))
                    }
                ) {
                    // HEADER_CACHE or offline gives cache-only with 28 days of staleness.
                    // HEADER_CACHE_QUICK gives a 4-minute max-stale that may still hit the
                    // network, yet the response is tagged as cached either way.
                    applyCacheControl(
                        requestBuilder,
                        !TextUtils.isEmpty(chain.request().header(HEADER_CACHE_QUICK))
                    )
                    // read the response from the cache
                    chain.proceed(requestBuilder.build()).newBuilder()
                        .addHeader(HEADER_CACHE, "true") // tag response as cached
                        .build()
                } else {
                    // Default online path: the request goes out untouched. Only a GET that fails
                    // with an IOException is retried against the cache.
                    try {
                        chain.proceed(requestBuilder.build())
                    } catch (e: IOException) {
                        if (chain.request().method == "GET") {
                            applyCacheControl(requestBuilder, false)
                            // fall back to the cache
                            chain.proceed(requestBuilder.build()).newBuilder()
                                .addHeader(HEADER_CACHE, "true") // tag response as cached
                                .build()
                        } else {
                            // If POST, PUT, DELETE, then it's non-idempotent so it can't
                            // be retried.
                            throw e
                        }
                    }
                }
            }
        }

        return response
    }

    companion object {
        const val HEADER_NO_CACHE = "header_no_cache"
        const val HEADER_CACHE = "header_cache"
        const val HEADER_CACHE_QUICK = "header_cache_quick"
        const val HEADER_CACHE_QUICK_WITH_FALLBACK = "header_cache_quick_with_fallback"

        /**
         * With quick, the network is still allowed. Without quick, it is never used. For example,
         * an entry that went stale 10 days ago is served only by the non-quick setting.
         */
        private fun applyCacheControl(requestBuilder: Request.Builder, quick: Boolean) {
            val cacheControl = if (quick) {
                CacheControl.Builder()
                    .maxStale(4, TimeUnit.MINUTES)
            } else {
                CacheControl.Builder()
                    .maxStale(28, TimeUnit.DAYS)
                    .onlyIfCached()
            }.build()

            requestBuilder.cacheControl(cacheControl)
        }
    }
}
