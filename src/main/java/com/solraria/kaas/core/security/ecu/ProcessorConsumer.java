/*
 * RxJava Consumer that feeds a PublishProcessor: kind 0 pushes each value as onNext, and other
 * kinds push a Throwable as onError.
 */
package com.solraria.kaas.core.security.ecu;

import com.solraria.kaas.core.security.UnencryptedData;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.PublishProcessor;

public final class ProcessorConsumer implements Consumer {
    public final PublishProcessor processor;
    public final int kind;

    public ProcessorConsumer(PublishProcessor publishProcessor, int kind) {
        this.kind = kind;
        this.processor = publishProcessor;
    }

    @Override
    public final void accept(Object obj) {
        // After onError the processor is terminated, so later values sent by a kind 0 consumer on
        // the same processor are dropped.
        switch (this.kind) {
            case 0:
                this.processor.onNext((UnencryptedData) obj);
                return;
            default:
                this.processor.onError((Throwable) obj);
                return;
        }
    }
}
