/*
 * Immutable record of one event's timing and position: the realtime stamp, the timeline, window
 * index and period id at the event, the player's current timeline, window index and period id, the two playback
 * positions and the total buffered duration. Instances compare and hash by all ten fields, so two
 * records with the same values can stand in for each other as keys.
 */
package androidx.media3.exoplayer.analytics;

import androidx.annotation.Nullable;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Arrays;

public final class b {
    public final long a;
    public final Timeline b;
    public final int c;
    public final MediaSource.MediaPeriodId d;
    public final long e;
    public final Timeline f;
    public final int g;
    public final MediaSource.MediaPeriodId h;
    public final long i;
    public final long j;

    /**
     * Both period id arguments may be null and nothing is validated; the Timeline and period id objects are
     * stored by reference.
     */
    public b(long realtimeMs, Timeline timeline, int windowIndex, @Nullable MediaSource.MediaPeriodId mediaPeriodId, long eventPlaybackPositionMs, Timeline currentTimeline, int currentWindowIndex, @Nullable MediaSource.MediaPeriodId currentMediaPeriodId, long currentPlaybackPositionMs, long totalBufferedDurationMs) {
        this.a = realtimeMs;
        this.b = timeline;
        this.c = windowIndex;
        this.d = mediaPeriodId;
        this.e = eventPlaybackPositionMs;
        this.f = currentTimeline;
        this.g = currentWindowIndex;
        this.h = currentMediaPeriodId;
        this.i = currentPlaybackPositionMs;
        this.j = totalBufferedDurationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || b.class != obj.getClass()) {
            return false;
        }
        b other = (b) obj;
        // The six primitive fields are compared first, so most unequal records return before the
        // four object fields reach Objects.equal.
        return this.a == other.a && this.c == other.c && this.e == other.e && this.g == other.g && this.i == other.i && this.j == other.j && com.google.common.base.Objects.equal(this.b, other.b) && com.google.common.base.Objects.equal(this.d, other.d) && com.google.common.base.Objects.equal(this.f, other.f) && com.google.common.base.Objects.equal(this.h, other.h);
    }

    @Override
    public final int hashCode() {
        // Boxes the same ten fields that equals compares, so equal records always get equal hash
        // codes.
        return Arrays.hashCode(new Object[]{Long.valueOf(this.a), this.b, Integer.valueOf(this.c), this.d, Long.valueOf(this.e), this.f, Integer.valueOf(this.g), this.h, Long.valueOf(this.i), Long.valueOf(this.j)});
    }
}
