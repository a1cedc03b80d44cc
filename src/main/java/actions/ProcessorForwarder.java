/*
 * Hands a stream's items or its error to a FlowableProcessor, so the processor's subscribers
 * receive them; the kind fixed at construction picks which.
 */
package actions;

import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;

/**
 * Forwards a stream into a processor: kind 0 forwards each item, kind 1 the error.
 */
public final class ProcessorForwarder implements Consumer<Object> {
    public final FlowableProcessor<Object> processor;
    public final int kind;

    @SuppressWarnings("unchecked")
    public ProcessorForwarder(FlowableProcessor<?> processor, int kind) {
        this.processor = (FlowableProcessor<Object>) processor;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        if (kind == 0) {
            processor.onNext(value);
        } else {
            // Any kind other than 0 lands here, and a value that is not a Throwable fails this
            // cast with ClassCastException.
            processor.onError((Throwable) value);
        }
    }
}
