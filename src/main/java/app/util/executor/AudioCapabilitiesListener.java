package app.util.executor;

import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.audio.DefaultAudioSink;

/**
 * Keeps the sink it was given. It declares no callbacks, so every Listener method must come from
 * the interface's defaults.
 */
public final class AudioCapabilitiesListener implements AudioCapabilitiesReceiver.Listener {
    public final DefaultAudioSink audioSink;

    public AudioCapabilitiesListener(DefaultAudioSink audioSink) {
        super();
        this.audioSink = audioSink;
    }
}
