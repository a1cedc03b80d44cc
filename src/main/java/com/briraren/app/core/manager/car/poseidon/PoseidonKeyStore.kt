/*
 * Loads a SavedKeys list from the preference file that VPreference returns when the object is
 * built, then appends keys to it. After each addition the whole list is written back as JSON under
 * a single preference key. Additions run on the IO dispatcher and hold a mutex, so concurrent
 * addKey calls write one after another.
 */
package com.briraren.app.core.manager.car.poseidon

import android.content.SharedPreferences
import com.google.gson.Gson
import com.briraren.app.core.util.VPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class PoseidonKeyStore(private val gson: Gson, preference: VPreference) {

    private val preferences: SharedPreferences = preference.getPreferences("dcar_encrypted_preferences", true)
    /**
     * One editor is created once and reused for every write, and apply() stores each change
     * asynchronously.
     */
    private val editor: SharedPreferences.Editor = preferences.edit()

    private val ioDispatcher = Dispatchers.IO
    private val mutex = Mutex()

    var savedKeys: SavedKeys = SavedKeys()
        private set

    init {
        // If no JSON is stored, savedKeys stays an empty SavedKeys, and a null parse result also
        // falls back to an empty one.
        preferences.getString("pref_saved_poseidon_keys", null)?.let { json ->
            savedKeys = gson.fromJson(json, SavedKeys::class.java) ?: SavedKeys()
        }
    }

    suspend fun addKey(key: PoseidonKey) = withContext(ioDispatcher) {
        mutex.withLock {
            // The in-memory list is changed in place, so savedKeys already contains the new key
            // before the preference write finishes.
            val current = savedKeys
            current.keys.add(key)
            if (current.keys.isEmpty()) {
                editor.remove("pref_saved_poseidon_keys").apply()
            } else {
                // Every addition serializes the entire key list, not only the new key.
                editor.putString("pref_saved_poseidon_keys", gson.toJson(current)).apply()
            }
        }
    }
}
