/*
 * Acts as one RxJava Function whose behaviour depends on the kind given at construction. Kind 0
 * hands an observable to SprotUtils.passThroughNotifications, kind 1 hands a long-write failure to
 * SprotUtils.retryOnCharacteristicError, and kind 3 passes bytes to SegProtocolImpl.confirmFrame.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.polidea.rxandroidble2.RxBleConnection;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

public final class SprotDispatchFunction implements Function {
    public final int kind;

    public SprotDispatchFunction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object o) {
        switch (kind) {
            case 0:
                return SprotUtils.passThroughNotifications((Observable) o);
            case 1:
                return SprotUtils.retryOnCharacteristicError((RxBleConnection.WriteOperationRetryStrategy.LongWriteFailure) o);
            case 2:
                return new SegResponse((byte[]) o);
            // Kinds 2, 4 and every other value all wrap the input in a SegResponse, so the input
            // must be a byte[] or the cast throws.
            case 3:
                return SegProtocolImpl.confirmFrame((byte[]) o);
            case 4:
                return new SegResponse((byte[]) o);
            default:
                return new SegResponse((byte[]) o);
        }
    }
}
