package com.solraria.kaas.core.security.ecu.tls;

import com.solraria.kaas.core.security.core.SessionResult;

import io.reactivex.functions.Function;

/**
 * One mapper serves two pipelines. Selector 0 checks a SessionResult, and any other value
 * forwards received bytes. The input must match the selector, or the cast throws
 * ClassCastException.
 */
public final class TlsResultMapper implements Function {
    public final TlsSessionImpl session;
    public final int selector;
    public TlsResultMapper(TlsSessionImpl session, int selector) {
        this.selector = selector;
        this.session = session;
    }

    @Override
    public final Object apply(Object input) {
        switch(selector)
        {
            case 0:
                return TlsSessionImpl.verifyResult(session, (SessionResult)input);
            default:
                return TlsSessionImpl.forwardReceivedData(session, (byte[])input);
        }
    }
}
