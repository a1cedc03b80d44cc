/*
 * Adapts an RxJava Consumer onto the SDK Callback so one class can act as either the success
 * handler or the error handler of a subscription. The role is fixed by caseIndex at construction.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.Callback;

import io.reactivex.functions.Consumer;

/** Forwards a value or an error to a {@link Callback}, selected by the case index. */
public final class CallbackAdapter implements Consumer {
    public final int caseIndex;
    public final Callback callback;

    public CallbackAdapter(final Callback callback, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.callback = callback;
    }

    @Override
    public final void accept(final Object o) {
        final int caseIndex = this.caseIndex;
        final Callback callback;
        callback = this.callback;
        // Indexes 0 and 2 report the value as a success. Every other index casts the value to
        // Throwable, so a non-Throwable value there fails with ClassCastException.
        switch (caseIndex) {
            case 0:
            case 2: {
                callback.onSuccess(o);
                return;
            }
            default: {
                callback.onFailure((Throwable) o);
                return;
            }
        }
    }
}
