/*
 * Carries a decoder-counters event to an audio dispatcher's listener as a Runnable, so the event
 * can be posted now and delivered later. The constructor captures the dispatcher, the counters and
 * a selector. run() uses the selector to choose one of two listener calls: 0 calls e and any other
 * value calls g, and both receive the same counters object.
 */
package app.util.executor;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;

public final class AudioDecoderEventTask implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioDecoderEventTask(AudioRendererEventListener.EventDispatcher dispatcher,
            DecoderCounters counters, int eventType) {
        super();
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.counters = counters;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                // getClass() throws NullPointerException on a null dispatcher before the counters
                // are touched.
                eventDispatcher.getClass();
                // Take the counters' lock so that their latest values are visible here.
                synchronized (decoderCounters) {}
                AudioRendererEventListener listener = eventDispatcher.b;
                int sdkInt = Util.SDK_INT;
                listener.e(decoderCounters);
                return;
            }
            default: {
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                eventDispatcher.getClass();
                int sdkInt = Util.SDK_INT;
                // This branch calls g without first taking the counters' lock.
                eventDispatcher.b.g(this.counters);
                return;
            }
        }
    }
}
