/*
 * Routes a received Disposable to one of two SingleCallable setters on the tracker chosen by kind:
 * 0 goes to invokeSetRxDisposable, and any other value goes to invokeSetDisposable.
 */
package com.solraria.kaas.library.d;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public final class DisconnectConsumer2 implements Consumer {
    public final int kind;
    public final UseCase.SingleCallable tracker;

    public DisconnectConsumer2(UseCase.SingleCallable tracker, int kind) {
        this.kind = kind;
        this.tracker = tracker;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The argument is cast to Disposable in every branch, so any other type throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                UseCase.SingleCallable.invokeSetRxDisposable(this.tracker, (Disposable) obj);
                return;
            case 1:
                UseCase.SingleCallable.invokeSetDisposable(this.tracker, (Disposable) obj);
                return;
            default:
                UseCase.SingleCallable.invokeSetDisposable(this.tracker, (Disposable) obj);
                return;
        }
    }
}
