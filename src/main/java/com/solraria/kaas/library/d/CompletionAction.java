package com.solraria.kaas.library.d;

import io.reactivex.functions.Action;
import io.reactivex.subjects.BehaviorSubject;

/**
 * The target's type must follow the kind, a BehaviorSubject for 0 and a ConnectVehicle
 * otherwise, or run throws ClassCastException.
 */
public final class CompletionAction implements Action {
    // 0 completes a subject, anything else disposes a connection
    public final int kind;
    public final Object target;

    public CompletionAction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        Object target = this.target;
        switch (this.kind) {
            case 0:
                ((BehaviorSubject) target).onComplete();
                return;
            default:
                ConnectVehicle.invokeDisposeConnection((ConnectVehicle) target);
                return;
        }
    }
}
