/*
 * Packs several deferred calls into one Runnable, chosen by the kind in a. For kinds 0 to 3, the
 * five-argument constructor stores a target in e, a name in b and two longs in c and d; each of
 * these kinds reports the name with c and d to a listener reached through the target's b field.
 * The Context constructor fixes kind 4 and stores a Context, two longs and a callback for n80.b.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;

import androidx.media3.common.util.Util;

import com.google.android.exoplayer2.util.t0;
import com.inmobi.media.n80;

import kotlin.jvm.functions.Function1;

/**
 * Runs the call selected by {@code a}: a decoder-initialized notification (kinds 0 to 3)
 * or, for kind 4, a call to {@code n80.b}.
 */
public final class l implements Runnable {

    public final long d;
    public final Object e; // the listener's dispatcher, or a context for kind 4
    public final Object b; // the decoder name, or a callback for kind 4
    public final long c;
    // Selects which call run() makes
    public final int a;

    /**
     * Only kinds 0 to 3 suit this constructor: any other kind reaches the default branch, which
     * casts e to Context and b to Function1, and so fails with ClassCastException for a dispatcher
     * and a String.
     */
    public l(long initializedTimestampMs, String name, int kind, long initializationDurationMs, Object context) {
        this.a = kind;
        this.e = context;
        this.b = name;
        this.c = initializedTimestampMs;
        this.d = initializationDurationMs;
    }

    public l(Context clockContext, long startMs, long endMs, Function1 report) {
        a = 4;
        e = clockContext;
        c = startMs;
        d = endMs;
        b = report;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                {
                    // Each case casts e to the listener holder matching its kind; a target of
                    // another type throws ClassCastException.
                    p dispatcher = (p) e;
                    String decoderName = (String) b;
                    Util.castNonNull(dispatcher.b).onAudioDecoderInitialized(decoderName, c, d);
                    break;
                }
            case 1:
                {
                    androidx.media3.exoplayer.video.s notifier = (androidx.media3.exoplayer.video.s) e;
                    String decoderName = (String) b;
                    Util.castNonNull(notifier.b).onVideoDecoderInitialized(decoderName, c, d);
                    break;
                }
            case 2:
                {
                    com.google.android.exoplayer2.audio.n notifier = (com.google.android.exoplayer2.audio.n) e;
                    String decoderName = (String) b;
                    int ignored = t0.a_4;
                    notifier.b.onAudioDecoderInitialized(decoderName, c, d);
                    break;
                }
            case 3:
                {
                    com.google.android.exoplayer2.video.p notifier = (com.google.android.exoplayer2.video.p) e;
                    String decoderName = (String) b;
                    int ignored = t0.a_4;
                    notifier.b.onVideoDecoderInitialized(decoderName, c, d);
                    break;
                }
            default:
                {
                    Context clockContext = (Context) e;
                    // c and d go to n80.b in the same order the Context constructor received them.
                    long elapsedMs = d;
                    Function1 report = (Function1) b;
                    n80.b(clockContext, c, elapsedMs, report);
                    break;
                }
        }
    }
}
