/*
 * Carries the original error into the answer to a user-authentication request: apply receives the
 * Boolean outcome and returns the Publisher that either lets the retry stream resubscribe or fails
 * it. Selector 0 uses UserAuthRetryFunction and any other value UserAuthRetryHandler.
 */
package com.solraria.kaas.library.internal.authentication;

import io.reactivex.functions.Function;

public final class RetryDecisionFunction implements Function {

    public final int selector;
    public final Throwable error;

    public RetryDecisionFunction(int selector, Throwable error) {
        this.selector = selector;
        this.error = error;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.selector) {
            case 0:  return UserAuthRetryFunction.emitAuthResultDelegate(error, (Boolean)value);
            default: return UserAuthRetryHandler.retryIfAuthenticated(error, (Boolean)value);
        }
    }
}
