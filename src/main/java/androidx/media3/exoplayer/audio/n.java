/*
 * Delivers one audio underrun report, made of the int b and the longs c and d, to the target
 * chosen by a. Kinds 0 and 2 call onAudioUnderrun on a listener reached through the target's b
 * field. Kinds 1 and 3, and every other value, treat the target as a wrapper whose b field is an
 * analytics collector. They build an event time and record event 1006 with a k built from that
 * time and the three values.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

import com.google.android.exoplayer2.util.t0;

/**
 * A runnable to report an audio underrun to the target selected by {@code a}.
 */
public final class n implements Runnable {

    public final long d;
    public final int b;
    public final long c;
    public final Object e;
    // Selects which call run() makes
    public final int a;

    /**
     * Argument order differs from field order: the int goes to b, then the two longs go to c and
     * d.
     */
    public n(Object target, int bufferSize, long bufferedDurationMs, long elapsedMs, int action) {
        this.a = action;
        this.e = target;
        this.b = bufferSize;
        this.c = bufferedDurationMs;
        this.d = elapsedMs;
    }

    @Override
    public final void run() {
        switch (a) {
            case 0:
                Util.castNonNull(((p) e).b).onAudioUnderrun(b, c, d);
                break;
            case 1:
                {
                    androidx.media3.exoplayer.upstream.c.a wrapper = (androidx.media3.exoplayer.upstream.c.a) e;
                    androidx.media3.exoplayer.analytics.l analyticsCollector = (androidx.media3.exoplayer.analytics.l) wrapper.b;
                    // The event time is built from the element d0.a picks out of the collector's
                    // d.b collection, or from null when that collection is empty.
                    androidx.media3.exoplayer.analytics.b eventTime = analyticsCollector.n(!analyticsCollector.d.b.isEmpty() ? (androidx.media3.exoplayer.source.d0) com.google.common.collect.d0.a(analyticsCollector.d.b) : null);
                    // The last argument of k differs per branch (0, 2, 3), while the event code
                    // 1006 stays the same.
                    analyticsCollector.q(eventTime, 1006, new androidx.media3.exoplayer.analytics.k(eventTime, b, c, d, 0));
                    break;
                }
            case 2:
                {
                    com.google.android.exoplayer2.audio.o listener = ((com.google.android.exoplayer2.audio.n) e).b;
                    int ignored = t0.a_4;
                    listener.onAudioUnderrun(b, c, d);
                    break;
                }
            case 3:
                {
                    com.google.android.exoplayer2.upstream.d.a wrapper = (com.google.android.exoplayer2.upstream.d.a) e;
                    com.google.android.exoplayer2.analytics.g analyticsCollector = (com.google.android.exoplayer2.analytics.g) wrapper.b;
                    com.google.android.exoplayer2.analytics.b eventTime = analyticsCollector.c(!analyticsCollector.d.b.isEmpty() ? (com.google.android.exoplayer2.source.y) com.google.common.collect.d0.a(analyticsCollector.d.b) : null);
                    analyticsCollector.f(eventTime, 1006, new androidx.media3.exoplayer.analytics.k(eventTime, b, c, d, 2));
                    break;
                }
            default:
                {
                    io.bidmachine.media3.exoplayer.upstream.c.a wrapper = (io.bidmachine.media3.exoplayer.upstream.c.a) e;
                    io.bidmachine.media3.exoplayer.analytics.g analyticsCollector = (io.bidmachine.media3.exoplayer.analytics.g) wrapper.b;
                    // Same path as kinds 1 and 3, with a third set of collector, event time and
                    // source types.
                    io.bidmachine.media3.exoplayer.analytics.b eventTime = analyticsCollector.C(!analyticsCollector.d.b.isEmpty() ? (io.bidmachine.media3.exoplayer.source.z) com.google.common.collect.d0.a(analyticsCollector.d.b) : null);
                    analyticsCollector.F(eventTime, 1006, new androidx.media3.exoplayer.analytics.k(eventTime, b, c, d, 3));
                    break;
                }
        }
    }
}
