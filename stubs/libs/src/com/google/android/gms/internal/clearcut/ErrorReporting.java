// Stand-in for the app's error reporter that R8 moved into this Play services package.
package com.google.android.gms.internal.clearcut;

public final class ErrorReporting {
    public static void logError(String message, Throwable error) {
        a_2.G(message, error);
    }
}
