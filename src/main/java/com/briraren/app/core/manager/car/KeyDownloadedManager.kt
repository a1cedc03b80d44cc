/*
 * Records downloaded keys as true boolean flags in the preference set named by
 * PREFERENCE_KEY_LOCATION and reads them back; markKeyDownloaded also pushes the marked key to a
 * state flow that starts as null.
 */
package com.briraren.app.core.manager.car

import com.briraren.app.core.util.VPreference
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Manager to check if a key has already been downloaded.
 */
class KeyDownloadedManager(private val preferences: VPreference) {

    private val downloadedKeysState = MutableStateFlow<String?>(null)
    val downloadedKeys = downloadedKeysState.asStateFlow()

    fun isKeyDownloaded(key: String?): Boolean {
        // A null key counts as not downloaded, and an unknown key reads as false.
        if (key == null) {
            return false
        }
        return preferences.getPreferences(PREFERENCE_KEY_LOCATION, false).getBoolean(key, false)
    }

    fun markKeyDownloaded(key: String) {
        preferences.getPreferences(PREFERENCE_KEY_LOCATION, false)
            .edit()
            .putBoolean(key, true)
            .apply()
        // Marking the same key again emits nothing new, since a StateFlow skips equal values.
        downloadedKeysState.value = key
    }

    companion object {
        private const val PREFERENCE_KEY_LOCATION = "_pref_keys"
    }
}
