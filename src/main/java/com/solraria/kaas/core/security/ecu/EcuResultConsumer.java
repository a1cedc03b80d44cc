/*
 * RxJava Consumer that delivers each result to one of three static callbacks on a bound
 * EcuCommandPrivate, chosen by a kind fixed at construction.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.DesfireAuthenticationState;
import com.solraria.kaas.core.security.core.EcuIdentifier;
import com.solraria.kaas.core.security.keypair.DeviceKeyPair;

import io.reactivex.functions.Consumer;

public final class EcuResultConsumer implements Consumer {
    public final EcuCommandPrivate command;
    public final int kind;

    public EcuResultConsumer(EcuCommandPrivate ecuCommandPrivate, int kind) {
        this.kind = kind;
        this.command = ecuCommandPrivate;
    }

    @Override
    public final void accept(Object obj) {
        // Kind 0 expects a DesfireAuthenticationState, kind 1 an EcuIdentifier and any other kind
        // a DeviceKeyPair; accept returns nothing, so the callback's side effects are the only
        // outcome.
        switch (this.kind) {
            case 0:
                EcuCommandPrivate.onAuthenticationState(this.command, (DesfireAuthenticationState) obj);
                return;
            case 1:
                EcuCommandPrivate.onIdentifier(this.command, (EcuIdentifier) obj);
                return;
            default:
                EcuCommandPrivate.onKeyPair(this.command, (DeviceKeyPair) obj);
                return;
        }
    }
}
