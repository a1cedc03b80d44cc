/*
 * Checks server reachability for a Single. It first checks local connectivity, then sends a HEAD
 * request to the default base URL plus "/status" using a client with one-second timeouts. The
 * Single succeeds with true only when the response code is successful (2xx). No network, an
 * IOException or a non-2xx code all end in NetworkError. The call runs synchronously on whatever
 * thread subscribes.
 */
package app.core.rx

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.briraren.app.core.manager.car.NetworkError
import com.briraren.app.core.manager.car.accm.ACCMCarConnector
import com.briraren.app.core.util.NetworkUtil
import com.virtuo.customer.R
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException
import java.net.URL
import java.util.concurrent.TimeUnit

class NetworkStatusSubscriber(private val connector: ACCMCarConnector) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val appContext = connector.context
        var isSuccessful = false
        // When no network is available, no request is made and isSuccessful stays false, which
        // leads to NetworkError.
        if (NetworkUtil.isNetworkAvailable(appContext)) {
            try {
                val header = Request.Builder().url(URL("${appContext.getString(R.string.default_base_url)}/status")).head().header("User-Agent", NetworkUtil.getUserAgent(appContext)).build()
                val timeoutClient = OkHttpClient.Builder()
                val unit = TimeUnit.SECONDS
                // A fresh client is built on each subscription, so these one-second limits apply
                // only to this probe.
                timeoutClient.writeTimeout(1L, unit).readTimeout(1L, unit).connectTimeout(1L, unit)
                isSuccessful = FirebasePerfOkHttpClient.execute(timeoutClient.build().newCall(header))
                        .isSuccessful
            } catch (ignore: IOException) {
                // ignore
            }
        }
        // A swallowed IOException also reaches this point with isSuccessful still false.
        if (!isSuccessful) {
            emitter.onError(NetworkError())
        } else {
            emitter.onSuccess(true)
        }
    }
}
