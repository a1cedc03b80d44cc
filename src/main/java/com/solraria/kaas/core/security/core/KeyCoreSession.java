/*
 * Reads the session values out of the SecurityStore preferences file through its key constants;
 * nothing here writes, so each value is whatever a SecurityStore save last applied, or the default
 * when the key was never saved or was cleared.
 */
package com.solraria.kaas.core.security.core;

import android.content.Context;

/** Reads the KeyCore session that RestApiImpl saved in SecurityStore (base URL and credentials). */
public final class KeyCoreSession {

    private KeyCoreSession() {
    }

    /**
     * Boxed result: false when the flag is absent, for example after clearSession.
     */
    public static Boolean isActivated(Context context) {
        return SecurityStore.preferences(context).getBoolean(SecurityStore.FLAG, false);
    }

    public static String baseUrl(Context context) {
        return SecurityStore.preferences(context).getString(SecurityStore.BASE_URL, null);
    }

    public static String clientId(Context context) {
        return SecurityStore.preferences(context).getString(SecurityStore.USERNAME, null);
    }

    public static String accessToken(Context context) {
        return SecurityStore.preferences(context).getString(SecurityStore.PASSWORD, null);
    }
}
