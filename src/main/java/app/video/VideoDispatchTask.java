/*
 * Packages an event dispatcher with an int and a long so that they can be delivered later through
 * Runnable.run. The two constructors differ in parameter order and in the kind they set: (int,
 * long) sets kind 1 and (long, int) sets kind 0. run picks the call on dispatcher.b by kind and
 * passes the int first and the long second.
 */
package app.video;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

/**
 * A {@link Runnable} that posts a dispatch event to
 * {@link VideoRendererEventListener.EventDispatcher}.
 */
public final class VideoDispatchTask implements Runnable {

    public final int kind;
    public final VideoRendererEventListener.EventDispatcher dispatcher;
    public final int count;
    public final long timestampMs;

    /**
     * @param dispatcher  The dispatcher to dispatch to.
     * @param droppedVideoFrameCount Count passed to the listener.
     * @param elapsedMs Time value passed to the listener.
     */
    public VideoDispatchTask(VideoRendererEventListener.EventDispatcher dispatcher, int droppedVideoFrameCount, long elapsedMs) {
        this.kind = 1;
        this.dispatcher = dispatcher;
        this.count = droppedVideoFrameCount;
        this.timestampMs = elapsedMs;
    }

    /**
     * Kind 0 takes the long before the int, so new VideoDispatchTask(d, 40L, 3) stores timestampMs
     * 40 and count 3.
     */
    public VideoDispatchTask(VideoRendererEventListener.EventDispatcher dispatcher, long offset, int size) {
        this.kind = 0;
        this.dispatcher = dispatcher;
        this.timestampMs = offset;
        this.count = size;
    }

    @Override
    public void run() {
        // Only kind 0 is tested explicitly; kind 1, like any other value, falls to the default
        // branch.
        switch (this.kind) {
            case 0 -> {
                VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                long ms = this.timestampMs;
                int width = this.count;
                // getClass throws NullPointerException when the dispatcher is null, so a missing
                // dispatcher fails here before anything is delivered.
                dispatcher.getClass();
                int i = Util.SDK_INT;
                // The int goes first and the long second, the reverse of this constructor's
                // parameter order.
                dispatcher.b.h(width, ms);
            }

            default -> {
                VideoRendererEventListener.EventDispatcher dispatcher = this.dispatcher;
                long j = this.timestampMs;
                int droppedVideoFrameCount = this.count;
                dispatcher.getClass();
                int i = Util.SDK_INT;
                dispatcher.b.k(droppedVideoFrameCount, j);
            }
        }
    }
}
