/*
 * RxJava Function that carries one EcuCommandPrivate and one payload array into a static callback,
 * so a chain step sees that payload next to the value it receives.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.core.EcuResponse;

import io.reactivex.functions.Function;

public final class EcuSerialFunction implements Function {
    public final EcuCommandPrivate command;
    public final byte[] payload;
    public final int kind;

    public EcuSerialFunction(EcuCommandPrivate ecuCommandPrivate, byte[] payload, int kind) {
        this.kind = kind;
        this.command = ecuCommandPrivate;
        this.payload = payload;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 expects an EcuResponse and any other kind a byte array; both receive the same
        // stored payload reference.
        switch (this.kind) {
            case 0:
                return EcuCommandPrivate.processResponse(this.command, this.payload, (EcuResponse) obj);
            default:
                return EcuCommandPrivate.processPayload(this.command, this.payload, (byte[]) obj);
        }
    }
}
