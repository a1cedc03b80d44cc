/*
 * RxJava Function bound to one EcuCommandPrivate; a kind fixed at construction picks which of its
 * static callbacks receives the input.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.keypair.DeviceKeyPair;

import io.reactivex.functions.Function;

public final class EcuBooleanFunction implements Function {
    public final EcuCommandPrivate command;
    public final int kind;

    public EcuBooleanFunction(EcuCommandPrivate ecuCommandPrivate, int kind) {
        this.kind = kind;
        this.command = ecuCommandPrivate;
    }

    @Override
    public final Object apply(Object obj) {
        // Kinds 0 and 1 expect a Boolean and any other kind a DeviceKeyPair; another input type
        // fails with ClassCastException inside apply.
        switch (this.kind) {
            case 0:
                return EcuCommandPrivate.onBooleanResult(this.command, (Boolean) obj);
            case 1:
                return EcuCommandPrivate.onBooleanConfirmed(this.command, (Boolean) obj);
            default:
                return EcuCommandPrivate.withKeyPair(this.command, (DeviceKeyPair) obj);
        }
    }
}
