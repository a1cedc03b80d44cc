/*
 * Wraps one SecurePreferences store for subclasses, which reach it through the protected field or
 * these final helpers. Every write opens an editor, makes one change and calls apply, so no write
 * returns a success result.
 */
package com.solraria.kaas.library.preferences;

import androidx.annotation.NonNull;

import com.securepreferences.SecurePreferences;

public abstract class BasePreferences {

    protected final SecurePreferences preferences;

    public BasePreferences(@NonNull SecurePreferences mpreferences) {
        preferences = mpreferences;
    }

    // Always stores true; the flag argument is not used.
    public final void setTrue(@NonNull String key, boolean defaultValue) {
        SecurePreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, true);
        editor.apply();
    }

    // Always falls back to false; the default argument is not used.
    public final boolean getBoolean(@NonNull String key, boolean defaultValue) {
        return preferences.getBoolean(key, false);
    }

    public final void putString(@NonNull String key, String key_string) {
        SecurePreferences.Editor editor = preferences.edit();
        editor.putString(key, key_string);
        editor.apply();
    }

    /**
     * Passes defaultValue through, so it comes back when the key has never been written.
     */
    public final String getString(@NonNull String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    /**
     * Removes every entry in the wrapped store, not only the keys a subclass defines;
     * KaasPreferences and VirtualKeyPreferences pass the same file name to SecurePreferences.
     */
    public final void clearAll() {
        SecurePreferences.Editor editor = preferences.edit();
        editor.clear();
        editor.apply();
    }
}
