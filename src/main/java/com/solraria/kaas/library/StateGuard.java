/*
 * Throws IllegalStateException for any state other than PENDING, so RUNNING and COMPLETED are
 * rejected with the same message.
 */
package com.solraria.kaas.library;

public abstract class StateGuard {

    public static void ensurePending(Callable<?, ?> callable, Callable.State state) {
        if (state != Callable.State.PENDING) {
            throw new IllegalStateException("The operation is already running or has already completed");
        }
    }
}
