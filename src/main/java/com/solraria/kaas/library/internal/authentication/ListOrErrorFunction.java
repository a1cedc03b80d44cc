/*
 * Forwards a flatMap value to one of four static delegates, passing owner as the calling instance
 * and arg as its second argument. Selectors 0 and 1 take a Throwable from a retry stream and need
 * a UserAuthenticationController as arg; with selector 0, UserAuthRetryFunction requests user
 * authentication before a retry. Selector 2 and any other value take a List of ECU messages and a
 * TransferService, for the TLS and ECU controllers respectively.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;
import com.solraria.kaas.library.external.UserAuthenticationController;

import io.reactivex.functions.Function;

import java.util.List;

public final class ListOrErrorFunction implements Function {

    public final int selector;
    public final Object owner;
    /**
     * Cast according to the selector: UserAuthenticationController for 0 and 1, TransferService
     * for all others.
     */
    public final Object arg;

    public ListOrErrorFunction(int selector, Object self, Object context) {
        this.selector = selector;
        this.owner = self;
        this.arg = context;
    }

    @Override
    public final Object apply(Object value) {
        switch(this.selector) {
            case 0:  return UserAuthRetryFunction
                    .retryWithAuthentication((UserAuthRetryFunction)owner,
                            (UserAuthenticationController)arg, (Throwable)value);
            case 1:return  UserAuthRetryHandler
                    .retryAfterUserAuth((UserAuthRetryHandler)owner,
                            (UserAuthenticationController)arg, (Throwable)value);
            case 2:  return TlsAuthenticationController.syncEcuMessagesDelegate((TlsAuthenticationController)owner, (TransferService)arg, (List)value);
            default: return EcuAuthenticationController.synchronizeNewEcuMessages((EcuAuthenticationController)owner, (TransferService)arg, (List)value);
        }
    }
}
