/*
 * Passes an int and two longs to one of four targets chosen by the event code. Code 0 reports an
 * audio underrun to the media3 audio listener. Codes 1 and 2 forward to static dispatch helpers in
 * the com.google.android.exoplayer2 package, and any other code records an analytics event
 * directly. Code 2 and the default hand the three values to code in upstream packages, where the
 * field names need not describe them.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.common.collect.m0;
import com.google.common.collect.s;

import io.bidmachine.media3.exoplayer.source.d0;

public final class UnderrunRunnable implements Runnable {
    public final int eventType;
    public final Object target;
    public final int bufferSize;
    public final long bufferDurationMs;
    public final long elapsedSinceLastFeedMs;

    /**
     * The order is target, the int, the two longs, then the code last.
     */
    public UnderrunRunnable(Object obj, int i, long j, long j2, int i2) {
        this.eventType = i2;
        this.target = obj;
        this.bufferSize = i;
        this.bufferDurationMs = j;
        this.elapsedSinceLastFeedMs = j2;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        Object obj = this.target;
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) obj;
                int i2 = this.bufferSize;
                long j = this.bufferDurationMs;
                long j2 = this.elapsedSinceLastFeedMs;
                Util.castNonNull(eventDispatcher.b).onAudioUnderrun(i2, j, j2);
                return;
            case 1:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.f((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) obj, this.bufferSize, this.bufferDurationMs, this.elapsedSinceLastFeedMs);
                return;
            case 2:
                BandwidthMeter.EventListener.EventDispatcher.a((com.google.android.exoplayer2.upstream.a) obj, this.bufferSize, this.bufferDurationMs, this.elapsedSinceLastFeedMs);
                return;
            default:
                // The default branch builds the event itself instead of calling a dispatcher.
                io.bidmachine.media3.exoplayer.upstream.b bandwidthListener = (io.bidmachine.media3.exoplayer.upstream.b) obj;
                int i3 = this.bufferSize;
                long j3 = this.bufferDurationMs;
                long j4 = this.elapsedSinceLastFeedMs;
                io.bidmachine.media3.exoplayer.analytics.e analyticsCollector = bandwidthListener.b;
                com.google.firebase.iid.c periodQueue = analyticsCollector.d;
                // An empty period list yields a null media period id; otherwise s.p selects an
                // entry from the list, and the result is passed to w to obtain the event time.
                d0 mediaPeriodId = ((m0) periodQueue.b).isEmpty() ? null : (d0) s.p((m0) periodQueue.b);
                io.bidmachine.media3.exoplayer.analytics.a eventTime = analyticsCollector.w(mediaPeriodId);
                // The event time and the three captured values are wrapped in an analytics m
                // object and passed to z with the constant 1006.
                analyticsCollector.z(eventTime, 1006, new androidx.media3.exoplayer.analytics.m(eventTime, i3, j3, j4, 1));
                return;
        }
    }
}
