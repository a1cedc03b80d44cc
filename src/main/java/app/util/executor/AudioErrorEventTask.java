/*
 * Delivers an exception to an audio dispatcher's listener when run, so the report can be handed to
 * an executor or handler. The selector set at construction picks listener method o for 0 and s for
 * every other value, and the exception passes through unchanged.
 */
package app.util.executor;

import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.util.Util;

public final class AudioErrorEventTask implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final Exception exception;

    public AudioErrorEventTask(AudioRendererEventListener.EventDispatcher dispatcher,
            Exception exception, int eventType) {
        super();
        this.eventType = eventType;
        this.dispatcher = dispatcher;
        this.exception = exception;
    }

    @Override
    public final void run() {
        int eventType = this.eventType;
        Exception exception = this.exception;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        switch(eventType) {
            case 0: {
                // Calling getClass() makes a null dispatcher fail with NullPointerException here
                // rather than at the listener call.
                eventDispatcher.getClass();
                int sdkInt = Util.SDK_INT;
                eventDispatcher.b.o(exception);
                return;
            }
            default: {
                eventDispatcher.getClass();
                int sdkInt2 = Util.SDK_INT;
                eventDispatcher.b.s(exception);
                return;
            }
        }
    }
}
