/*
 * RxJava Consumer that lets separate stream stages share state through one AtomicReference. Case 0
 * stores an emitted RxBleConnection. Cases 1 and 2 pass the reference and the emitted value to
 * recordConnectionStart and logConnectionSpeed. Any other case number stores an emitted
 * KaasBleConnection.
 */
package com.solraria.kaas.ble.internal;

import com.solraria.kaas.ble.KaasBleConnection;
import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.atomic.AtomicReference;

public final class ReferenceConsumer implements Consumer {
    public final int opcode;
    /**
     * Raw type: what it holds depends on which case wrote it, so code that reads it must cast to
     * the type the writer stored.
     */
    public final AtomicReference reference;

    public ReferenceConsumer(AtomicReference reference, int opcode) {
        this.opcode = opcode;
        this.reference = reference;
    }

    public final void accept(Object obj) {
        switch (this.opcode) {
            case 0:
                this.reference.set((RxBleConnection) obj);
                return;
            case 1:
                KaasDeviceImpl.recordConnectionStart(this.reference, (Disposable) obj);
                return;
            case 2:
                KaasDeviceImpl.logConnectionSpeed(this.reference, (KaasBleConnection) obj);
                return;
            default:
                this.reference.set((KaasBleConnection) obj);
                return;
        }
    }
}
