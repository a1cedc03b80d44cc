/*
 * Keeps an in-memory list of saved keys backed by a preferences file, loaded once from JSON in
 * init. addKey runs on the IO dispatcher and holds the mutex while it decrypts an incoming result
 * with the stored device token. It then replaces any entry with the same id and writes the whole
 * list back as JSON. findKeyById reads the in-memory list without taking the mutex.
 */
package com.briraren.app.core.manager.car.invers

import android.content.SharedPreferences
import com.google.gson.Gson
import com.briraren.app.core.model.server.InversKeyResult
import com.briraren.app.core.util.VPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class InversKeyStore(
    val gson: Gson,
    preference: VPreference
) {
    private val prefs = preference.getPreferences("ivers_encrypted_preferences", true)
    val editor: SharedPreferences.Editor = prefs.edit()
    val ioDispatcher = Dispatchers.IO
    private val mutex = Mutex()
    /**
     * Starts empty and stays empty when no JSON has been stored yet.
     */
    private var savedKeys: SavedKeys = SavedKeys()

    init {
        prefs.getString("pref_saved_keys", null)?.let {
            // If fromJson returns null, the store falls back to an empty SavedKeys.
            savedKeys = gson.fromJson(it, SavedKeys::class.java) ?: SavedKeys()
        }
    }

    fun findKeyById(id: String): InversKey? {
        return savedKeys.keys.find { it.id == id }
    }

    suspend fun addKey(incomingKey: InversKeyResult): Unit = withContext(ioDispatcher) {
        // mutex for changing key data, ensures atomic access to the saved keys
        mutex.withLock {
            // If no device token is stored, or decryption returns null, the list and the file stay
            // unchanged.
            prefs.getString("pref_device_token", null)?.let { token ->
                incomingKey.decryptInversKey(token, gson)?.let {
                    // Replaces any stored key with the same id; the list changes before apply() writes to disk
                    // in the background.
                    this@InversKeyStore.savedKeys.keys.removeAll { k -> k.id == it.id }
                    this@InversKeyStore.savedKeys.keys.add(it)
                    when (savedKeys.keys.isEmpty()) {
                        true -> editor.remove("pref_saved_keys").apply()
                        false -> {
                            editor.putString("pref_saved_keys", gson.toJson(this@InversKeyStore.savedKeys))
                                .apply()
                        }
                    }
                }
            }
        }
    }
}
