package com.solraria.kaas.library.d;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;

import io.reactivex.functions.Function;

/**
 * One Function serves two pipelines, and kind decides which GetSessionTokenOperation step it runs.
 */
public final class ResultDispatcher implements Function {
    public final int kind;
    public final GetSessionTokenOperation operation;

    public ResultDispatcher(GetSessionTokenOperation operation, int kind) {
        this.kind = kind;
        this.operation = operation;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) throws Exception {
        switch (this.kind) {
            // Kind 0 expects a SessionRequestBuilder and every other kind expects
            // SecurityController.InitResult, so a mismatched kind fails with ClassCastException.
            case 0:
                return GetSessionTokenOperation.requestPushToken(this.operation, (GetSessionTokenOperation.SessionRequestBuilder) obj);
            default:
                return GetSessionTokenOperation.createAsync(this.operation, (SecurityController.InitResult) obj);
        }
    }
}
