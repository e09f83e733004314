/*
 * Event that delivers a stored cue list to a k0 listener under tag 2 and, under other tags, only
 * casts the listener to one of three d types.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.google.android.exoplayer2.util.s;

import io.bidmachine.media3.common.k0;

import java.util.List;

public final class f implements ListenerSet.Event, s, io.bidmachine.media3.common.util.r {
    public final int a;
    public final List b;

    /**
     * This constructor always sets tag 2, the only branch that hands b to onCues.
     */
    public f(List cues) {
        this.a = 2;
        this.b = cues;
    }

    /**
     * owner is not stored; under tags 0, 1 and any other value but 2, the list is kept but never
     * read.
     */
    public f(Object owner, List list, int i) {
        this.a = i;
        this.b = list;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        int i = this.a;
        switch (i) {
            case 0:
                ((d) obj).getClass();
                break;
            case 1:
                ((com.google.android.exoplayer2.analytics.d) obj).getClass();
                break;
            case 2:
                ((k0) obj).onCues(this.b);
                break;
            // Negative tags and those above 2 all land here.
            default:
                ((io.bidmachine.media3.exoplayer.analytics.d) obj).getClass();
                break;
        }
    }
}
