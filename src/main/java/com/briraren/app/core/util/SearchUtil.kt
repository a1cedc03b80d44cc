/*
 * Stores a random UUID in shared preferences as the search id and reads it back from there.
 */
package com.briraren.app.core.util

import androidx.core.content.edit
import java.util.UUID

abstract class SearchUtil {

    companion object {

        fun generateSearchId(preference: VPreference): String {
            val randomUUID = UUID.randomUUID().toString()
            preference.preferences.edit {
                putString("pref_searchId", randomUUID)
            }
            return randomUUID
        }

        /**
         * The first call creates and saves an id, so later calls return the same value.
         * generateSearchId replaces the id every time it is called.
         */
        fun getSearchId(preference: VPreference): String =
            preference.preferences.getString("pref_searchId", null)
                ?: generateSearchId(preference)
    }
}
