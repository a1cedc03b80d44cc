package com.solraria.kaas.library.d;

import com.solraria.kaas.core.VirtualKeyPrivate;

import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscription;

/** Hands a subscription or a selected key to its target, selected by the case index. */
public final class LifecycleStartHandler implements Consumer {
    public final int caseIndex;
    public final Object target;

    public LifecycleStartHandler(final Object target, final int caseIndex) {
        this.caseIndex = caseIndex;
        this.target = target;
    }

    @Override
    public final void accept(final Object o) throws Exception {
        final int caseIndex = this.caseIndex;
        final Object target = this.target;
        // Indexes 0 and 1 both expect a FlowableCallable target and a Subscription value. Any other
        // index expects a SelectVirtualKeyUseCase target and a VirtualKeyPrivate value. A mismatch fails
        // with ClassCastException at run time.
        switch (caseIndex) {
            case 1: {
                UseCase.FlowableCallable.invokeSetSubscription((UseCase.FlowableCallable) target, (Subscription) o);
                return;
            }
            case 0: {
                UseCase.FlowableCallable.invokeSetSubscription((UseCase.FlowableCallable) target, (Subscription) o);
                return;
            }
            default: {
                SelectVirtualKeyUseCase.storeSelectedKeySafe((SelectVirtualKeyUseCase) target, (VirtualKeyPrivate) o);
                return;
            }
        }
    }
}
