package com.solraria.kaas.ble.internal.connection.rabbit.transfer;

import android.os.DeadObjectException;

import com.solraria.kaas.ble.exception.BleException;
import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.Observable;

/** A transfer operation run by the queue one at a time; it releases the queue when it is done. */
public abstract class QueueOperation<T> {

    /** Runs the operation; a failure to start it is reported to the subscriber and releases the queue. */
    public final Observable<T> run(final QueueReleaseInterface queueReleaseInterface) {
        return Observable.create(emitter -> {
            try {
                protectedRun(emitter, queueReleaseInterface);
            } catch (DeadObjectException e) {
                emitter.tryOnError(provideException(e));
                queueReleaseInterface.release();
            } catch (Throwable t) {
                emitter.tryOnError(t);
                queueReleaseInterface.release();
            }
        });
    }

    protected abstract void protectedRun(io.reactivex.ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) throws Throwable;

    protected abstract BleException provideException(DeadObjectException e);
}
