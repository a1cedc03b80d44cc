package com.briraren.app.core.net

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.briraren.app.core.manager.AnalyticsManager
import com.briraren.app.core.manager.DeviceManager
import com.briraren.app.core.net.interceptor.CacheInterceptor
import com.briraren.app.core.net.interceptor.CustomerErrorInterceptor
import com.briraren.app.core.net.interceptor.VirtuoAPIInterceptor
import com.briraren.app.core.util.EnvironmentPreference
import com.briraren.app.core.util.JsonParser
import com.briraren.app.core.util.NetworkUtil
import com.briraren.app.core.util.ThreadHelper
import java.util.concurrent.TimeUnit
import okhttp3.Cache
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import com.briraren.app.core.net.request.KaasRestService
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Class used to provide services (request made to our API)
 *
 *
 * It builds the HTTP client and the Retrofit instance, and keeps a single instance of each
 * service needed to make queries to our API.
 *
 * @see DeviceManager
 * @see EnvironmentPreference
 * @see JsonParser
 * @see NetworkUtil
 * @see ThreadHelper
 */
class RestServiceProvider(context: Context,
                          environmentPreference: EnvironmentPreference,
                          jsonParser: JsonParser,
                          networkUtil: NetworkUtil,
                          threadHelper: ThreadHelper,
                          deviceManager: DeviceManager,
                          analyticsManager: AnalyticsManager) {

    private var retrofit: Retrofit
    var okHttpClient: OkHttpClient
    var httpCache: Cache
    private val serviceCache = HashMap<Class<*>, Any?>()
    /*
            Interceptors: List of interceptors used by our HTTP client to add additional informations
        */
    val virtuoApiInterceptor: VirtuoAPIInterceptor
    val cacheInterceptor: CacheInterceptor
    val customerErrorInterceptor: CustomerErrorInterceptor

    init {
        // These HTTP status codes are handed to VirtuoAPIInterceptor.
        val codeApiList = arrayListOf<Int>().apply {
            add(400)
            add(401)
            add(409)
            add(500)
        }
        virtuoApiInterceptor = VirtuoAPIInterceptor(context, deviceManager, codeApiList)
        cacheInterceptor = CacheInterceptor(networkUtil)
        customerErrorInterceptor = CustomerErrorInterceptor(context, jsonParser.gson,
            threadHelper, analyticsManager)
        val client: OkHttpClient.Builder
        val cacheFile = context.cacheDir
        // This is a 10,485,760-byte (10 MiB) HTTP disk cache in the app's cache directory.
        httpCache = Cache(cacheFile, (10 * 1024 * 1024).toLong())
        client = OkHttpClient.Builder()
            .writeTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(3, TimeUnit.SECONDS)
            .cache(httpCache)
        // Application interceptors run in the order they are added. Requests pass through
        // virtuoApiInterceptor first, and responses reach it last. Chucker, added last, records
        // the request after the other three have changed it, and the response before they see it.
        client.addInterceptor(virtuoApiInterceptor)
        client.addInterceptor(customerErrorInterceptor)
        client.addInterceptor(cacheInterceptor)
        client.addInterceptor(
            ChuckerInterceptor.Builder(context)
                .build()
        )
        // This single client, with its cache and interceptors, is shared by every service created
        // from this Retrofit instance.
        okHttpClient = client.build()
        retrofit = Retrofit.Builder()
            .addConverterFactory(
                GsonConverterFactory.create(jsonParser.gson)
            )
            .baseUrl(environmentPreference.baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }

    /**
     * Repeated calls with the same interface return the same cached instance. A missing entry is
     * created and stored, so the nullable result is never null in practice.
     */
    inline fun <reified T : Any> getService(): T = getService(T::class.java)

    fun <T : Any> getService(serviceClass: Class<T>): T {
        //Check in a map if there is a Service already build
        var `object`: Any? = serviceCache[serviceClass]
        if (`object` == null) {
            //The service hasn't been build yet, let's create it
            `object` = retrofit.create(serviceClass) as Any
            //add the freshly-built service to the service cache map
            serviceCache[serviceClass] = `object`
        }
        return `object` as T
    }

    /** The ACCM registration service, sent with the signed-in user's token like every other call. */
    fun getKaasRestServiceWithToken(): KaasRestService = getService(KaasRestService::class.java)

}
