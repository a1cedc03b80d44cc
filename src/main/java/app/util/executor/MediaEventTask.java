/*
 * Serves both audio and video with one Runnable: the untyped payload is a dispatcher whose
 * concrete type is fixed by the selector. For 0 it is cast to the audio dispatcher and listener
 * method y is called. Any other value casts it to the video dispatcher and calls x. Both branches
 * pass the two longs and the decoder name.
 */
package app.util.executor;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.video.VideoRendererEventListener;

public final class MediaEventTask implements Runnable {
    public final int eventType;
    public final Object payload;
    public final String decoderName;
    public final long timestampMs;
    public final long durationMs;

    /**
     * Arguments arrive as payload, name, timestamp, duration, selector, but the listener calls
     * take timestamp, duration and then name, so both orders matter when adding fields.
     */
    public MediaEventTask(Object payload, String decoderName, 
            long timestampMs, long durationMs, int eventType) {
        super();
        this.eventType = eventType;
        this.payload = payload;
        this.decoderName = decoderName;
        this.timestampMs = timestampMs;
        this.durationMs = durationMs;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        Object playerModel = this.payload;
        switch(eventType) {
            case 0: {
                // A payload whose type does not match the selector fails here with
                // ClassCastException, at run time rather than at construction.
                AudioRendererEventListener.EventDispatcher audioDispatcher = (AudioRendererEventListener.EventDispatcher) playerModel;
                String decoderName = this.decoderName;
                long timestampMs = this.timestampMs;
                long durationMs = this.durationMs;
                AudioRendererEventListener audioListener = audioDispatcher.b;
                int sdkInt = Util.SDK_INT;
                audioListener.y(timestampMs, durationMs, decoderName);
                return;
            }
            default: {
                VideoRendererEventListener.EventDispatcher videoDispatcher = (VideoRendererEventListener.EventDispatcher) playerModel;
                String decoderName = this.decoderName;
                long timestampMs = this.timestampMs;
                long durationMs = this.durationMs;
                VideoRendererEventListener videoListener = videoDispatcher.b;
                int sdkInt = Util.SDK_INT;
                videoListener.x(timestampMs, durationMs, decoderName);
                return;
            }
        }
    }
}
