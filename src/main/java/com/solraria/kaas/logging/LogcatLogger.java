/*
 * Every public method maps its level to an android.util.Log priority and hands off to the private
 * log helper, which builds one text and writes it with Log.println under the given tag. Calls with
 * a message pass their arguments on, while throwable-only calls pass a null message, so their text
 * is just the stack trace. wtf goes to Log.ASSERT through println rather than through Log.wtf.
 */
package com.solraria.kaas.logging;

import android.util.Log;

/** Writes the SDK's log lines to logcat. */
public class LogcatLogger implements Logger {
    private static void log(int priority, String tag, Throwable throwable, String message, Object... args) {
        // A null message yields empty text. String.format runs only when args are present, so "id
        // %s" with args ["7"] gives "id 7", while "50%" with no args is kept as it is.
        // Throwable-only overloads omit the varargs, which Java passes as an empty array.
        String text = message == null ? "" : (args == null || args.length == 0 ? message : String.format(message, args));
        if (throwable != null) {
            // With text, the stack trace follows after a newline; with none, the text is the trace
            // alone, so no blank first line is written.
            text = text.isEmpty() ? Log.getStackTraceString(throwable) : text + "\n" + Log.getStackTraceString(throwable);
        }
        Log.println(priority, tag, text);
    }

    @Override
    public void v(String tag, String message, Object... args) {
        log(Log.VERBOSE, tag, null, message, args);
    }

    @Override
    public void v(String tag, Throwable throwable, String message, Object... args) {
        log(Log.VERBOSE, tag, throwable, message, args);
    }

    @Override
    public void v(String tag, Throwable throwable) {
        log(Log.VERBOSE, tag, throwable, null);
    }

    @Override
    public void d(String tag, String message, Object... args) {
        log(Log.DEBUG, tag, null, message, args);
    }

    @Override
    public void d(String tag, Throwable throwable, String message, Object... args) {
        log(Log.DEBUG, tag, throwable, message, args);
    }

    @Override
    public void d(String tag, Throwable throwable) {
        log(Log.DEBUG, tag, throwable, null);
    }

    @Override
    public void i(String tag, String message, Object... args) {
        log(Log.INFO, tag, null, message, args);
    }

    @Override
    public void i(String tag, Throwable throwable, String message, Object... args) {
        log(Log.INFO, tag, throwable, message, args);
    }

    @Override
    public void i(String tag, Throwable throwable) {
        log(Log.INFO, tag, throwable, null);
    }

    @Override
    public void w(String tag, String message, Object... args) {
        log(Log.WARN, tag, null, message, args);
    }

    @Override
    public void w(String tag, Throwable throwable, String message, Object... args) {
        log(Log.WARN, tag, throwable, message, args);
    }

    @Override
    public void w(String tag, Throwable throwable) {
        log(Log.WARN, tag, throwable, null);
    }

    @Override
    public void e(String tag, String message, Object... args) {
        log(Log.ERROR, tag, null, message, args);
    }

    @Override
    public void e(String tag, Throwable throwable, String message, Object... args) {
        log(Log.ERROR, tag, throwable, message, args);
    }

    @Override
    public void e(String tag, Throwable throwable) {
        log(Log.ERROR, tag, throwable, null);
    }

    @Override
    public void wtf(String tag, String message, Object... args) {
        log(Log.ASSERT, tag, null, message, args);
    }

    @Override
    public void wtf(String tag, Throwable throwable, String message, Object... args) {
        log(Log.ASSERT, tag, throwable, message, args);
    }

    @Override
    public void wtf(String tag, Throwable throwable) {
        log(Log.ASSERT, tag, throwable, null);
    }
}
