/*
 * Dispatches on kind to one of seven jobs, casting target to the type that job needs, so a
 * mismatched target throws ClassCastException. Kinds 0 and 2 to 5 return a value straight from a
 * receiver call. Kind 1 turns a VarCache's d into a JSON string, hands it to StorageHelper.j and
 * returns null. Any other kind, negative included, reads the config file of a ConfigStorageClient.
 */
package app.background

import androidx.work.impl.utils.IdGenerator
import androidx.work.impl.utils.a
import com.clevertap.android.sdk.Logger
import com.clevertap.android.sdk.StorageHelper
import com.clevertap.android.sdk.variables.JsonUtil
import com.clevertap.android.sdk.variables.VarCache
import com.solraria.kaas.core.repository.cache.c.getSharedDeviceId
import com.solraria.kaas.core.repository.net.internet.InternetConnectionChecker
import com.google.firebase.remoteconfig.RemoteConfigComponent
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.util.concurrent.Callable
import org.json.JSONException
import org.json.JSONObject

// Runs one of several background tasks on target, chosen by kind.
class SwitchCallable(val target: Any?, val kind: Int) : Callable<Any?> {
    override fun call(): Any? {
        when (kind) {
            0 -> {
                // Returns whatever a gives for the generator's a field and the
                // "next_alarm_manager_id" key.
                val receiver = target as IdGenerator
                return a(receiver.a, "next_alarm_manager_id")
            }
            1 -> {
                val receiver = target as VarCache
                VarCache.d("saveDiffs() called")
                val data = receiver.d
                // str stays null when there is no data or the JSON conversion fails, and that null
                // is still logged and passed on for storage.
                var str: String? = null
                if (data != null) {
                    try {
                        str = JsonUtil.e(data).toString()
                    } catch (error: JSONException) {
                        Logger.j("Error converting $data to JSON", error)
                    }
                }
                VarCache.d("storeDataInCache() called with: data = [$str]")
                val key = StorageHelper.k(receiver.g, "variablesKey")
                // Any failure while storing is printed and swallowed, so kind 1 always returns
                // null.
                try {
                    StorageHelper.j(receiver.f, key, str)
                } catch (e: Throwable) {
                    e.printStackTrace()
                }
                return null
            }
            2 -> return (target as getSharedDeviceId).getSharedDeviceId()
            3 -> return InternetConnectionChecker.c(target as InternetConnectionChecker)
            4 -> return InternetConnectionChecker.b(target as InternetConnectionChecker.Spec)
            5 -> return (target as RemoteConfigComponent).b("firebase")
            else -> {
                val receiver = target as ConfigStorageClient
                // A missing or malformed config file yields null.
                synchronized(receiver) {
                    var fileInputStream: FileInputStream? = null
                    try {
                        fileInputStream = receiver.a.openFileInput(receiver.b)
                        // The buffer is sized from available() and decoded as UTF-8 before JSON
                        // parsing.
                        val available = fileInputStream.available()
                        val bytes = ByteArray(available)
                        fileInputStream.read(bytes, 0, available)
                        return ConfigContainer.a(JSONObject(String(bytes, Charsets.UTF_8)))
                    } catch (e: JSONException) {
                        return null
                    } catch (e: FileNotFoundException) {
                        return null
                    } finally {
                        // The stream is closed on every exit, the early returns included. It is
                        // still null when openFileInput threw. Other exceptions, such as an
                        // IOException from read, propagate after this.
                        fileInputStream?.close()
                    }
                }
            }
        }
    }
}
