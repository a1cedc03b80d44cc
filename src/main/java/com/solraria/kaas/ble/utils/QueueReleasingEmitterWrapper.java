package com.solraria.kaas.ble.utils;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.serialization.QueueReleaseInterface;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Forwards an operation's result to its subscriber and releases the transfer queue once the operation ends or is dropped. */
public class QueueReleasingEmitterWrapper<T> implements Observer<T> {
    private final ObservableEmitter<T> emitter;
    private final QueueReleaseInterface queueReleaseInterface;

    public QueueReleasingEmitterWrapper(ObservableEmitter<T> emitter, QueueReleaseInterface queueReleaseInterface) {
        this.emitter = emitter;
        this.queueReleaseInterface = queueReleaseInterface;
    }

    /** A subscriber that goes away stops the operation and lets the queue go on. */
    @Override
    public void onSubscribe(Disposable d) {
        emitter.setCancellable(() -> {
            d.dispose();
            queueReleaseInterface.release();
        });
    }

    @Override
    public void onNext(T t) {
        emitter.onNext(t);
    }

    @Override
    public void onError(Throwable e) {
        queueReleaseInterface.release();
        emitter.tryOnError(e);
    }

    @Override
    public void onComplete() {
        queueReleaseInterface.release();
        emitter.onComplete();
    }
}
