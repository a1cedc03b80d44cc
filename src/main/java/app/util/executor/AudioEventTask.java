/*
 * Wraps one time value and an audio dispatcher in a Runnable; running it passes that value
 * unchanged to method r of the dispatcher's listener field b.
 */
package app.util.executor;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioEventTask implements Runnable {
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final long timeMs;

    public AudioEventTask(AudioRendererEventListener.EventDispatcher dispatcher, long timeMs) {
        super();
        this.dispatcher = dispatcher;
        this.timeMs = timeMs;
    }

    @Override
    public final void run() {
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        long millis = this.timeMs;
        // A null dispatcher throws NullPointerException here, before the listener is reached.
        eventDispatcher.getClass();
        int sdkInt = Util.SDK_INT;
        eventDispatcher.b.r(millis);
    }
}
