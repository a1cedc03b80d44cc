/*
 * Keeps a process-wide context and keyguard validity in seconds, set by initialize and read by the
 * getters; every method locks the class, so a reader sees what initialize last wrote.
 */
package com.solraria.kaas.core.security.auth.keyguard;

import android.content.Context;

/** How long (seconds) a keyguard unlock keeps the user-authenticated vault key usable. */
public final class KeyguardValidity {
    private static Context applicationContext;
    /**
     * Zero until initialize runs.
     */
    private static int validitySeconds;

    private KeyguardValidity() {
    }

    public static synchronized void initialize(Context context, int seconds) {
        // Falls back to the given context only when getApplicationContext returns null.
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        validitySeconds = seconds;
    }

    public static synchronized Context getContext() {
        return applicationContext;
    }

    public static synchronized int getValiditySeconds() {
        return validitySeconds;
    }
}
