/*
 * Wraps one Kotlin function so it can serve as an RxJava Consumer, a Play Services success
 * listener or a request callback. The first two call f directly, and the request callbacks pass f
 * to MigrationManager.
 */
package app.util.callbacks

import com.google.android.gms.tasks.OnSuccessListener
import com.leanplum.internal.RequestOld
import com.leanplum.migration.MigrationManager
import io.reactivex.functions.Consumer
import org.json.JSONObject

class CallbackAdapter(val f: (Any?) -> Unit, val type: Int) : Consumer<Any?>, OnSuccessListener<Any?>, RequestOld.ResponseCallback, RequestOld.ErrorCallback {
    override fun accept(t: Any?) = f(t)

    override fun onSuccess(t: Any?) = f(t)

    override fun response(json: JSONObject) {
        MigrationManager.b(f, json)
    }

    override fun error(e: Exception) {
        MigrationManager.a(f, e)
    }
}
