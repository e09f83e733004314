/*
 * Carries an exception to the listener held by a p dispatcher, chosen by kind: 0 reports it as a
 * codec error, and any other value reports it as a sink error.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

/**
 * A runnable to notify the listener of a codec error (kind 0) or a sink error.
 */
public final class k implements Runnable {

    public final p b;
    public final Exception c;
    // Selects which notification run() sends
    public final int a;

    public k(p dispatcher, Exception error, int kind) {
        this.a = kind;
        this.b = dispatcher;
        this.c = error;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Util.castNonNull(b.b).onAudioCodecError(c);
                break;
            default:
                Util.castNonNull(b.b).onAudioSinkError(c);
                break;
        }
    }
}
