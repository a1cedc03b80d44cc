/*
 * Each of the six levels has three overloads: a format string with its arguments, a throwable with
 * a format string, and a throwable alone. LogcatLogger formats with String.format only when
 * arguments are passed, and appends the throwable's stack trace.
 */
package com.solraria.kaas.logging;

/** Where the SDK's log lines go: one method per level, with or without a throwable. */
public interface Logger {
    void v(String tag, String message, Object... args);

    void v(String tag, Throwable throwable, String message, Object... args);

    void v(String tag, Throwable throwable);

    void d(String tag, String message, Object... args);

    void d(String tag, Throwable throwable, String message, Object... args);

    void d(String tag, Throwable throwable);

    void i(String tag, String message, Object... args);

    void i(String tag, Throwable throwable, String message, Object... args);

    void i(String tag, Throwable throwable);

    void w(String tag, String message, Object... args);

    void w(String tag, Throwable throwable, String message, Object... args);

    void w(String tag, Throwable throwable);

    void e(String tag, String message, Object... args);

    void e(String tag, Throwable throwable, String message, Object... args);

    void e(String tag, Throwable throwable);

    /**
     * The most severe level, which LogcatLogger writes at Log.ASSERT.
     */
    void wtf(String tag, String message, Object... args);

    void wtf(String tag, Throwable throwable, String message, Object... args);

    void wtf(String tag, Throwable throwable);
}
