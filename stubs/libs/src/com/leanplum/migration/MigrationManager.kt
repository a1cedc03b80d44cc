// Stand-in for the Leanplum 7.x migration manager that the served 5.4.0 lacks: keeps the migration state the backend answered.
package com.leanplum.migration

import org.json.JSONObject

object MigrationManager {
    private const val UNDEFINED = "undefined"
    private var state: String = UNDEFINED

    /** The state request failed: the caller gets the state known so far. */
    @JvmStatic
    fun a(callback: (Any?) -> Unit, error: Exception) = callback(state)

    /** The state request answered: the new state is kept and handed to the caller. */
    @JvmStatic
    fun b(callback: (Any?) -> Unit, json: JSONObject) {
        synchronized(this) { state = json.optString("sdk", state) }
        callback(state)
    }

    /** Forgets the state, so it is asked again. */
    @JvmStatic
    fun c() = synchronized(this) { state = UNDEFINED }

    @JvmStatic
    fun d(callback: Function1<Any?, Unit>) = callback(state)

    /** Marks the migration as finished on this device. */
    @JvmStatic
    fun e() = synchronized(this) { state = "duplicate" }
}
