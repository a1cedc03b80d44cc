/*
 * Persists a backend URL, an authenticated flag and credential strings in one private
 * SharedPreferences file that KeyCoreSession reads through preferences. Every save and
 * clearSession writes through apply. clearSession keeps the base URL, so only the flag and
 * credentials are removed.
 */
package com.solraria.kaas.core.security.core;

import android.content.Context;
import android.content.SharedPreferences;

/** Keeps the SDK's backend settings and credentials on the phone; clearing the session forgets the credentials. */
public final class SecurityStore {
    static final String FILE = "kaas_security_store";
    static final String BASE_URL = "base_url";
    static final String FLAG = "authenticated";
    static final String USERNAME = "username";
    static final String PASSWORD = "password";

    private SecurityStore() {
    }

    /** A client rebuilt from a Parcel has no context; nothing is stored then. */
    private static SharedPreferences.Editor edit(Context context) {
        // Returns null for a null context; every writer checks for that and then skips the write
        // without error.
        return context == null ? null : context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit();
    }

    /**
     * Unlike edit, no null check: a null context throws here.
     */
    static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static void saveBaseUrl(Context context, String baseUrl) {
        SharedPreferences.Editor editor = edit(context);
        if (editor != null) {
            // apply updates the in-memory values at once and writes to disk in the background, so
            // a read straight after sees the new value.
            editor.putString(BASE_URL, baseUrl).apply();
        }
    }

    public static void saveFlag(Context context, boolean flag) {
        SharedPreferences.Editor editor = edit(context);
        if (editor != null) {
            editor.putBoolean(FLAG, flag).apply();
        }
    }

    public static void saveUsername(Context context, String username) {
        SharedPreferences.Editor editor = edit(context);
        if (editor != null) {
            editor.putString(USERNAME, username).apply();
        }
    }

    public static void savePassword(Context context, String password) {
        SharedPreferences.Editor editor = edit(context);
        if (editor != null) {
            editor.putString(PASSWORD, password).apply();
        }
    }

    public static void clearSession(Context context) {
        SharedPreferences.Editor editor = edit(context);
        if (editor != null) {
            editor.remove(FLAG).remove(USERNAME).remove(PASSWORD).apply();
        }
    }
}
