// Stand-in for the app's error logger that R8 moved into this Play services package: logs and records a non-fatal error.
package com.google.android.gms.internal.clearcut;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ErrorLogger {
    public static void logError(String message, Throwable error) {
        Log.e("ErrorLogger", message, error);
        try {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            crashlytics.log(message);
            crashlytics.recordException(error);
        } catch (IllegalStateException noFirebaseApp) {
            // Crashlytics is not initialised in this process; the local log above stands.
        }
    }
}
