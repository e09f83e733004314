/*
 * Carries one r value to the listener held by a p dispatcher. Kind 0 reports the track as
 * initialized, and every other kind reports it as released. The callback runs on whichever thread
 * executes the runnable.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

/**
 * A runnable to notify the listener that an audio track was initialized (kind 0) or released.
 */
public final class j implements Runnable {

    public final p b;
    public final AudioSink.AudioTrackConfig c;
    // Selects which notification run() sends
    public final int a;

    public j(p dispatcher, AudioSink.AudioTrackConfig trackInfo, int kind) {
        this.a = kind;
        this.b = dispatcher;
        this.c = trackInfo;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Util.castNonNull(b.b).onAudioTrackInitialized(c);
                break;
            default:
                Util.castNonNull(b.b).onAudioTrackReleased(c);
                break;
        }
    }
}
