/*
 * Adapts RxJava's Consumer to the authentication controllers' state callbacks: each
 * AuthenticationState it receives goes to one of four static delegates, chosen by selector. What
 * target holds depends on the selector. Selectors 0 and 2 expect a TransferService, while 1 and
 * any other value expect the AtomicReference that holds a start time. authenticator must be the
 * controller type that the chosen case casts to, or accept fails with a ClassCastException.
 */
package com.solraria.kaas.library.internal.authentication;

import com.solraria.kaas.ble.internal.authentication.AuthenticationController;
import com.solraria.kaas.ble.internal.connection.rabbit.TransferService;

import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class AuthStateConsumer implements Consumer {

    public final AuthenticationController authenticator;
    /**
     * Typed as Object because it carries a TransferService for selectors 0 and 2 and an
     * AtomicReference start time for every other selector.
     */
    public final Object target;
    public final int selector;

    public AuthStateConsumer(AuthenticationController authenticator, Object target, int selector) {
        this.selector = selector;
        this.authenticator = authenticator;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // In TlsAuthenticationController, selector 0 is attached at the end of the authenticate
        // chain to start watching for ECU messages. Selector 1 is attached after the TLS session
        // to store the key and log the session time.
        switch(this.selector) {
            case 0:
                TlsAuthenticationController.startEcuSyncDelegate((TlsAuthenticationController) authenticator,
                        (TransferService) target,
                        (AuthenticationController.AuthenticationState)value);
                break;
            case 1:
                TlsAuthenticationController.logTlsSessionTimeDelegate((TlsAuthenticationController) authenticator,
                        (AtomicReference)target,
                        (AuthenticationController.AuthenticationState)value);
                break;
            case 2:
                EcuAuthenticationController.onAuthenticationCompleted((EcuAuthenticationController) authenticator,
                        (TransferService) target,
                        (AuthenticationController.AuthenticationState)value);
                break;
            default:
                EcuAuthenticationController.onTlsSessionCompleted((EcuAuthenticationController) authenticator,
                        (AtomicReference)target,
                        (AuthenticationController.AuthenticationState)value);
                break;
        }
    }
}
