/*
 * Routes SDK log messages through Timber. A static tree that forwards to Android logcat is planted
 * once when the class initialises, and addTree can plant further trees beside it. log(priority,
 * tag, message) clamps the priority and emits only while the static debug flag is on, whereas
 * log(tag, message) always emits at DEBUG level. The flag is global state shared by every caller
 * and changed through setDebugMode.
 */
package com.callebex.sdk.core.tool;

import android.util.Log;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import timber.log.Timber;

public class OtaLogger {

    /**
     * Writes only tag and message; the Throwable is ignored, and a priority outside the six Log
     * constants produces no output.
     */
    private static Timber.Tree logcatTree = new Timber.Tree() {
        @Override
        public void log(int priority, @Nullable String tag, @NotNull String message, @Nullable Throwable t) {
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, message);
                    break;
                case Log.INFO:
                    Log.i(tag, message);
                    break;
                case Log.DEBUG:
                    Log.d(tag, message);
                    break;
                case Log.WARN:
                    Log.w(tag, message);
                    break;
                case Log.ERROR:
                    Log.e(tag, message);
                    break;
                case Log.ASSERT:
                    Log.wtf(tag, message);
                    break;
            }
        }
    };

    /**
     * Off by default, so the priority-taking log method stays silent until setDebugMode(true) is
     * called.
     */
    private static boolean DEBUG = false;

    static {
        // Runs once on first use of the class, so trees added later through addTree log alongside
        // logcat rather than replacing it.
        Timber.plant(logcatTree);
    }

    public static void addTree(Timber.Tree tree) {
        Timber.plant(tree);
    }

    public static boolean isInDebugMode() {
        return DEBUG;
    }

    public static void log(int priority, String tag, String message) {
        // Clamping pulls out-of-range values onto the ends, e.g. 0 becomes VERBOSE (2) and 10
        // becomes ASSERT (7), so logClassic always finds a matching case.
        if (priority < Log.VERBOSE) {
            priority = Log.VERBOSE;
        }
        if (priority > Log.ASSERT) {
            priority = Log.ASSERT;
        }
        if (DEBUG) { logClassic(priority, tag, message);}
    }

    private static void logClassic(int priority, String tag, String message) {
        switch (priority) {
            case Log.VERBOSE:
                Timber.tag(tag).v(message);
                break;
            case Log.INFO:
                Timber.tag(tag).i(message);
                break;
            case Log.DEBUG:
                Timber.tag(tag).d(message);
                break;
            case Log.WARN:
                Timber.tag(tag).w(message);
                break;
            case Log.ERROR:
                Timber.tag(tag).e(message);
                break;
            case Log.ASSERT:
                Timber.tag(tag).wtf(message);
                break;
        }
    }

    public static void setDebugMode(boolean isDebug) {
        DEBUG = isDebug;
    }

    /**
     * Unlike the overload above, this ignores the DEBUG flag and always logs.
     */
    public static void log(String tag, String message) {
        OtaLogger.logClassic(Log.DEBUG, tag, message);
    }
}
