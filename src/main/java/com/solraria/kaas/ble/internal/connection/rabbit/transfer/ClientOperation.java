/*
 * Base for queued operations that are started from the client side. Subclasses supply their work
 * as a Single, and running the operation subscribes to it. Its one result or its error then
 * reaches the queue's emitter through a wrapper that also holds the queue-release handle. A
 * DeadObjectException is reported as a not-connected BLE error carrying the same message.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.exception.BleNotConnectedException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;
import com.solraria.kaas.ble.utils.QueueReleasingEmitterWrapper;

import io.reactivex.ObservableEmitter;
import io.reactivex.Single;

public abstract class ClientOperation<T> extends QueueOperation<T> {

    @Override
    public void protectedRun(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) {
        QueueReleasingEmitterWrapper<T> wrappedEmitter = new QueueReleasingEmitterWrapper<>(emitter, queueReleaseInterface);

        /*
         * Client side start operation
         */
        startOperation().toObservable()
                .subscribe(wrappedEmitter);
    }

    public abstract Single<T> startOperation();

    @Override
    public BleException provideException(DeadObjectException e) {
        return new BleNotConnectedException(e.getLocalizedMessage());
    }
}
