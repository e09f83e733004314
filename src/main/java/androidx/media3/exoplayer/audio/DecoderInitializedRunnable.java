/*
 * Delivers a decoder-initialized event with the decoder name, a timestamp and a duration to one of
 * four targets chosen by the event code. Codes 0 and 1 call the media3 audio and video listeners.
 * Code 2 goes to the audio dispatcher helper in the com.google.android.exoplayer2 package, and all
 * other codes go to the video helper in that package. All values are captured at construction, so
 * the event reports them as they were when the task was created, not when it runs.
 */
package androidx.media3.exoplayer.audio;

import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.video.VideoRendererEventListener;

public final class DecoderInitializedRunnable implements Runnable {
    public final int eventType;
    public final Object target;
    public final String decoderName;
    public final long initializedTimestampMs;
    public final long initializationDurationMs;

    /**
     * The parameter order differs from the field order: j is the timestamp, str the name, i the
     * code, j2 the duration and obj the target. Swapping the two longs still compiles but reports
     * wrong values.
     */
    public DecoderInitializedRunnable(long j, String str, int i, long j2, Object obj) {
        this.eventType = i;
        this.target = obj;
        this.decoderName = str;
        this.initializedTimestampMs = j;
        this.initializationDurationMs = j2;
    }

    @Override
    public final void run() {
        int i = this.eventType;
        Object obj2 = this.target;
        // The code must match the target's class; for example, code 0 with a video dispatcher
        // throws ClassCastException, and codes 3 and above always cast to the video helper's
        // dispatcher.
        switch (i) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) obj2;
                String str = this.decoderName;
                long j = this.initializedTimestampMs;
                long j2 = this.initializationDurationMs;
                Util.castNonNull(eventDispatcher.b).onAudioDecoderInitialized(str, j, j2);
                return;
            case 1:
                VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) obj2;
                String str2 = this.decoderName;
                long j3 = this.initializedTimestampMs;
                long j4 = this.initializationDurationMs;
                Util.castNonNull(eventDispatcher2.b).onVideoDecoderInitialized(str2, j3, j4);
                return;
            case 2:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.j((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) obj2, this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
                return;
            default:
                com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher.h((com.google.android.exoplayer2.video.VideoRendererEventListener.EventDispatcher) obj2, this.decoderName, this.initializedTimestampMs, this.initializationDurationMs);
                return;
        }
    }
}
