/*
 * Delivers a DecoderCounters object, when run, to the VideoRendererEventListener held in field b
 * of an event dispatcher. The caller sets kind directly: 0 selects the w call after briefly
 * locking the counters, and any other value selects the p call without a lock.
 */
package app.video;

import com.google.android.exoplayer2.decoder.DecoderCounters;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * A {@link Runnable} that passes decoder counters to the listener of a {@link VideoRendererEventListener.EventDispatcher}.
 */
public final class VideoEventRunnable implements Runnable {

    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public VideoEventRunnable(VideoRendererEventListener.EventDispatcher eventDispatcher, DecoderCounters counters, int i) {
        this.kind = i;
        this.dispatcher = eventDispatcher;
        this.counters = counters;
    }

    @Override
    public void run() {

        switch (kind) {
            case 0 -> {
                VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                DecoderCounters counters = this.counters;
                // getClass throws NullPointerException when the dispatcher is null, before the
                // listener is reached.
                dispatcher.getClass();
                // Acquiring and releasing the counters' monitor waits for any thread holding it.
                // Writes made under that lock then become visible before the counters are passed
                // on.
                synchronized (counters) {
                }
                VideoRendererEventListener listener = dispatcher.b;
                int i = Util.SDK_INT;
                listener.w(counters);
            }
            default -> {
                VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                dispatcher.getClass();
                int i = Util.SDK_INT;
                dispatcher.b.p(this.counters);
            }
        }
    }
}
