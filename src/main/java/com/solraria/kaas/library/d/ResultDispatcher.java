package com.solraria.kaas.library.d;

import com.solraria.kaas.core.security.SecurityController;
import com.solraria.kaas.library.KAAS;

import io.reactivex.functions.Function;

/**
 * One Function serves two pipelines, and kind decides which KAAS step it runs.
 */
public final class ResultDispatcher implements Function {
    public final int kind;
    public final KAAS sdk;

    public ResultDispatcher(KAAS kaas, int i) {
        this.kind = i;
        this.sdk = kaas;
    }

    @Override // io.reactivex.functions.Function
    public final Object apply(Object obj) {
        switch (this.kind) {
            // Kind 0 expects KAAS.Params and every other kind expects
            // SecurityController.InitResult, so a mismatched kind fails with ClassCastException.
            case 0:
                return KAAS.requestPushToken(this.sdk, (KAAS.Params) obj);
            default:
                return KAAS.createAsync(this.sdk, (SecurityController.InitResult) obj);
        }
    }
}
