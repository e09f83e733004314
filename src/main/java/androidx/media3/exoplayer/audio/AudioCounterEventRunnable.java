/*
 * Delivers a decoder-counters event to the audio renderer listener held by an EventDispatcher.
 * Code 0 reports the renderer enabled, and any other code reports it disabled. The dispatcher,
 * counters and code are fixed at construction and read once in run.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderCounters;

public final class AudioCounterEventRunnable implements Runnable {
    public final int eventType;
    public final AudioRendererEventListener.EventDispatcher dispatcher;
    public final DecoderCounters counters;

    public AudioCounterEventRunnable(AudioRendererEventListener.EventDispatcher EventDispatcher, DecoderCounters decoderCounters, int i) {
        this.eventType = i;
        this.dispatcher = EventDispatcher;
        this.counters = decoderCounters;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = this.dispatcher;
                DecoderCounters decoderCounters = this.counters;
                Util.castNonNull(eventDispatcher.b).onAudioEnabled(decoderCounters);
                return;
            default:
                AudioRendererEventListener.EventDispatcher eventDispatcher2 = this.dispatcher;
                DecoderCounters decoderCounters2 = this.counters;
                // The empty synchronized block takes and releases the counters' monitor, so writes
                // other threads made under that lock are visible to the listener that reads them
                // next.
                synchronized (decoderCounters2) {
                }
                Util.castNonNull(eventDispatcher2.b).onAudioDisabled(decoderCounters2);
                return;
        }
    }
}
