/*
 * Reports an audio track configuration to the audio renderer listener of an EventDispatcher: code
 * 0 means the track was initialized, and any other code means it was released. The same config
 * object is passed unchanged to either callback.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

public final class AudioTrackConfigEventRunnable implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final AudioSink.AudioTrackConfig config;

    public AudioTrackConfigEventRunnable(AudioRendererEventListener.EventDispatcher eventDispatcher, AudioSink.AudioTrackConfig audioTrackConfig, int i) {
        this.eventType = i;
        this.dispatcher = eventDispatcher;
        this.config = audioTrackConfig;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        AudioSink.AudioTrackConfig audioTrackConfig = this.config;
        AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
        // Any non-zero code, for example 1 or -1, reaches the released callback, so callers must
        // use exactly 0 for initialization.
        switch (i) {
            case 0:
                Util.castNonNull(eventDispatcher.b).onAudioTrackInitialized(audioTrackConfig);
                return;
            default:
                Util.castNonNull(eventDispatcher.b).onAudioTrackReleased(audioTrackConfig);
                return;
        }
    }
}
