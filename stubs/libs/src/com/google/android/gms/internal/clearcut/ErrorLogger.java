// Stand-in for the app's error logger that R8 moved into this Play services package.
package com.google.android.gms.internal.clearcut;

public final class ErrorLogger {
    public static void logError(String message, Throwable error) {
        a_2.G(message, error);
    }
}
