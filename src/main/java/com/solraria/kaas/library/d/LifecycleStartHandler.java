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
    public final void accept(final Object o) {
        final int caseIndex = this.caseIndex;
        final Object target = this.target;
        // Indexes 0 and 1 both expect an AsyncState target and a Subscription value. Any other
        // index expects a StoreSelectedKey target and a VirtualKeyPrivate value. A mismatch fails
        // with ClassCastException at run time.
        switch (caseIndex) {
            case 1: {
                UseCase.AsyncState.invokeSetSubscription((UseCase.AsyncState) target, (Subscription) o);
                return;
            }
            case 0: {
                UseCase.AsyncState.invokeSetSubscription((UseCase.AsyncState) target, (Subscription) o);
                return;
            }
            default: {
                StoreSelectedKey.storeSelectedKeySafe((StoreSelectedKey) target, (VirtualKeyPrivate) o);
                return;
            }
        }
    }
}
