/*
 * Forwards one long position to a target chosen by the event code. Code 0 calls the media3 audio
 * listener's position-advancing callback, 1 goes to the dispatcher helper in the
 * com.google.android.exoplayer2 package, and every other code goes to a static Va.u call with the
 * target.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;

import com.ironsource.Va;

public final class PositionAdvancingRunnable implements Runnable {
    public final int eventType;
    public final Object target;
    public final long positionMs;

    /**
     * The order is target, then value, then code, so the code comes last, unlike in the boolean
     * task.
     */
    public PositionAdvancingRunnable(Object obj, long j, int i) {
        this.eventType = i;
        this.target = obj;
        this.positionMs = j;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        long j = this.positionMs;
        Object obj = this.target;
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) obj;
                Util.castNonNull(eventDispatcher.b).onAudioPositionAdvancing(j);
                return;
            case 1:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.a((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) obj, j);
                return;
            default:
                Va.u((Va) obj, j);
                return;
        }
    }
}
