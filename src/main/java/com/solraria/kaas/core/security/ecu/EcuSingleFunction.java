/*
 * RxJava Function that captures a command, a DESFire channel, a virtual key, a payload and a
 * Single. When a DeviceKeyPair arrives, it calls either the authenticate or the communicate static
 * method on EcuCommandPrivate with all of them.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.VirtualKeyPrivate;
import com.solraria.kaas.core.security.DesfireCommunication;
import com.solraria.kaas.core.security.keypair.DeviceKeyPair;

import io.reactivex.Single;
import io.reactivex.functions.Function;

public final class EcuSingleFunction implements Function {
    public final DesfireCommunication communication;
    public final VirtualKeyPrivate virtualKey;
    public final byte[] payload;
    /**
     * Kept as a raw Single and passed on as is; this class never subscribes to it.
     */
    public final Single single;
    public final EcuCommandPrivate command;
    public final int kind;

    public EcuSingleFunction(EcuCommandPrivate ecuCommandPrivate, DesfireCommunication desfireCommunication, VirtualKeyPrivate virtualKeyPrivate, byte[] payload, Single single, int kind) {
        this.kind = kind;
        this.command = ecuCommandPrivate;
        this.communication = desfireCommunication;
        this.virtualKey = virtualKeyPrivate;
        this.payload = payload;
        this.single = single;
    }

    @Override
    public final Object apply(Object obj) {
        // Kind 0 authenticates and every other kind communicates; both cast the input to
        // DeviceKeyPair.
        switch (this.kind) {
            case 0:
                return EcuCommandPrivate.authenticateWithKeyPair(this.command, this.communication, this.virtualKey, this.payload, this.single, (DeviceKeyPair) obj);
            default:
                return EcuCommandPrivate.communicateWithKeyPair(this.command, this.communication, this.virtualKey, this.payload, this.single, (DeviceKeyPair) obj);
        }
    }
}
