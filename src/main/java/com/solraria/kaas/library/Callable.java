/*
 * Describes an operation that can be run asynchronously through a Callback, obtained as a reactive
 * value of type F, or run blocking via sync, with its progress reported as PENDING, RUNNING or
 * COMPLETED.
 */
package com.solraria.kaas.library;

import androidx.annotation.NonNull;

public interface Callable<T, F> {

    void async(@NonNull Callback<T> callback);
    @Deprecated
    F reactivex();
    F rx();

    T sync() throws Throwable;

    void cancel();

    void checkStateNotRunning(State state);

    State getState();


    enum State {
        PENDING("PENDING"),
        RUNNING("RUNNING"),
        COMPLETED("COMPLETED");

        /**
         * Each constant stores a label equal to its own name, which getState returns.
         */
        private String state;

        State(String state) {
            this.state = state;
        }

        public final String getState() {
            return state;
        }
    }
}
