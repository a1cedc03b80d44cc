package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.library.internal.ecu.EcuMessagesResult;


import io.reactivex.functions.Consumer;

/**
 * Routes each value to a static callback chosen by selector. Selectors 0 and 2 expect an
 * EcuMessagesResult, while 1 and any other value expect a Throwable; a mismatched value fails
 * the cast.
 */
public final class AsyncCallbackConsumer implements Consumer {

    // Selects which callback this instance forwards to
    public final int selector;

    public AsyncCallbackConsumer(int selector) {
        this.selector = selector;
    }

    @Override
    public final void accept(Object value) {
        switch(this.selector) {
            case 0:
                TlsAuthenticationController.logEcuSent((EcuMessagesResult)value);
                break;
            case 1:
                TlsAuthenticationController.logSyncErrorDelegate((Throwable)value);
                break;
            case 2:
                EcuAuthenticationController.logEcuMessagesSent((EcuMessagesResult)value);
                break;
            default:
                EcuAuthenticationController.logEcuMessagesError((Throwable)value);
                break;
        }
    }
}
