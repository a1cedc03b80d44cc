/*
 * Stores general library settings under four fixed keys, each PrefKey carrying the full string
 * actually written to the store. setString and getString pass those strings to the base helpers,
 * and the session methods go through setTrue and getBoolean.
 */
package com.solraria.kaas.library.preferences;

import android.content.Context;

import androidx.annotation.NonNull;

import com.securepreferences.SecurePreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KaasPreferences extends BasePreferences {

    /**
     * Renaming a constant is harmless, but changing its string means values stored under the old
     * string are no longer read.
     */
    public enum PrefKey {
        SESSION_OPEN("com.solraria.kaas.SESSION_OPEN"),
        BASE_URL("com.solraria.kaas.KAAS_URL"),
        SELECTED_VIRTUAL_KEY_ID("com.solraria.kaas.SELECTED_VIRTUAL_KEY_ID"),
        MIDDLEWARE_PUBLIC("com.solraria.kaas.MIDDLEWARE_PUBLIC_KEY");

        final String value;

        PrefKey(String prefString) {
            this.value = prefString;
        }
    }

    @Inject
    public KaasPreferences(Context context) {
        super(
            new SecurePreferences(
                context,
                "YOUR_KAAS_PREFS_PASSWORD",
                "kaas_prefs.xml"));
    }

    public final void setString(@NonNull PrefKey key, String key_string) {
        putString(key.value, key_string);
    }

    public final String getString(@NonNull PrefKey key, String defaultValue) {
        return getString(key.value, defaultValue);
    }

    /**
     * Accepts any PrefKey, not only SESSION_OPEN, and always writes true; apart from clearAll,
     * nothing here sets the flag back to false.
     */
    public final void setSessionOpen(@NonNull PrefKey key) {
        setTrue(key.value, true);
    }

    /**
     * Returns false for a key never set, because getBoolean ignores the default it is given.
     */
    public final boolean isSessionOpen(@NonNull PrefKey key) {
        return getBoolean(key.value, false);
    }

}
