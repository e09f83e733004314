/*
 * Reports decoder counters to the listener held in a p dispatcher's b field: kind 0 reports audio
 * as enabled, and any other kind reports it as disabled.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

/**
 * A runnable to notify the listener that audio has been enabled (kind 0) or disabled.
 */
public final class i implements Runnable {

    public final p b;
    public final androidx.media3.exoplayer.DecoderCounters c;
    // Selects which notification run() sends
    public final int a;

    public i(p dispatcher, androidx.media3.exoplayer.DecoderCounters counters, int kind) {
        this.a = kind;
        this.b = dispatcher;
        this.c = counters;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                // castNonNull only casts; a p dispatcher holds a handler, and so posts, only when
                // its listener is non-null.
                Util.castNonNull(b.b).onAudioEnabled(c);
                break;
            default:
                // Synchronizes on the counters before they are reported
                synchronized (c) {
                }
                Util.castNonNull(b.b).onAudioDisabled(c);
                break;
        }
    }
}
