/*
 * Forwards each consumed value into a BehaviorSubject: kind 0 sends it as a ConnectionResult via
 * onNext, and any other kind sends it as an error via onError.
 */
package com.solraria.kaas.library.d;

import com.solraria.kaas.library.external.ConnectionResult;

import io.reactivex.functions.Consumer;
import io.reactivex.subjects.BehaviorSubject;

public final class SubjectConsumer implements Consumer {
    // 0 forwards a result, anything else forwards an error
    public final int kind;
    public final BehaviorSubject subject;

    public SubjectConsumer(BehaviorSubject subject, int kind) {
        this.kind = kind;
        this.subject = subject;
    }

    @Override
    public final void accept(Object object) {
        BehaviorSubject subject= this.subject;
        switch (this.kind) {
            case 0:
                // The value must match the kind's type, or the cast throws ClassCastException
                // before the subject sees it.
                subject.onNext((ConnectionResult) object);
                return;
            default:
                subject.onError((Throwable) object);
                return;
        }
    }
}
