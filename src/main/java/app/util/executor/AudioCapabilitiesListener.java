/*
 * Bridges an AudioCapabilitiesReceiver to a DefaultAudioSink, passing each update through
 * unfiltered and storing nothing between calls.
 */
package app.util.executor;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.audio.DefaultAudioSink;

/**
 * Hands changed audio capabilities to the sink it was given.
 */
public final class AudioCapabilitiesListener implements AudioCapabilitiesReceiver.Listener {
    public final DefaultAudioSink audioSink;

    public AudioCapabilitiesListener(DefaultAudioSink audioSink) {
        super();
        this.audioSink = audioSink;
    }

    @Override
    public void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        // The call runs on the caller's thread, so the sink sees each update on whatever thread
        // the receiver notifies from.
        audioSink.onAudioCapabilitiesChanged(audioCapabilities);
    }
}
