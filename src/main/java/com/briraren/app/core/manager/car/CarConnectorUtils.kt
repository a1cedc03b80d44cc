package com.briraren.app.core.manager.car

import com.briraren.app.core.util.VPreference

/**
 * Utility class to help to deal with [CarConnector]s
 */
abstract class CarConnectorUtils {
    companion object {
        /**
         * Checks if the given [key] has already been entered to access the vehicle
         */
        @JvmStatic
        fun isKeyStored(preference: VPreference, key: String?): Boolean {
            // A null key never counts as stored, so callers need not check it first.
            if (key == null) {
                return false
            }

            // Each entered key is a boolean flag named by the key string; an absent entry means
            // not entered.
            return preference
                .getPreferences("_pref_keys", false)
                .getBoolean(key, false)
        }

        @JvmStatic
        fun markKeyStored(preference: VPreference, key: String) {
            preference.getPreferences("_pref_keys", false).edit().apply {
                putBoolean(key, true)
                // apply() writes to disk asynchronously, but later reads already see the new
                // value.
                apply()
            }
        }
    }
}
