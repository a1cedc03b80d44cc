/*
 * Routes one RxJava callback to one of two handlers, picked by the kind fixed at construction, so
 * a single class can serve where two different Consumer lambdas would. The target and payload
 * fields are cast only when accept runs. A caller must therefore pair kind 0 with a Subscriber and
 * a ProgressEvent, and any other kind with a SegProtocolImpl and a SegRequest.
 */
package com.solraria.kaas.ble.internal.connection.rabbit.transfer.sprot;

import com.solraria.kaas.ble.internal.connection.rabbit.transfer.ProgressEvent;

import io.reactivex.Notification;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import org.reactivestreams.Subscriber;

/**
 * One consumer class serves two callbacks, chosen by kind. Kind 0 reports progress to the target
 * subscriber, and every other kind goes to SegProtocolImpl.writeRequestFrame.
 */
public final class SprotDispatchConsumer implements Consumer {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SprotDispatchConsumer(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void accept(Object o) throws Exception {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        switch (kind) {
            case 0:
                // The helper returns a Consumer, which is then applied to the incoming item; that
                // item must be a Notification.
                SprotUtils.notifyProgressSubscriber((Subscriber) target, (ProgressEvent) payload).accept((Notification) o);
                return;
            default:
                // Any kind other than 0, negatives included, lands here, and the incoming item
                // must be a Disposable.
                SegProtocolImpl.invokeWriteRequestFrame((SegProtocolImpl) target, (SegRequest) payload, (Disposable) o);
                return;
        }
    }
}
