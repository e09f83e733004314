/*
 * Holds an int tag and an object: f hands back that object whatever container it gets, and invoke
 * uses the tag only to pick which d type the listener is cast to, failing on a mismatch or a null.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.common.util.ListenerSet;

import com.google.android.exoplayer2.util.s;
import com.google.firebase.components.z;

public final class j implements ListenerSet.Event, s, com.google.firebase.components.h, io.bidmachine.media3.common.util.r {
    public final int a;
    public final Object b;

    public j(Object obj, int i) {
        this.a = i;
        this.b = obj;
    }

    /**
     * owner and extra are discarded, so this builds the same object as the two-argument
     * constructor.
     */
    public j(Object owner, Object obj, long extra, int i) {
        this.a = i;
        this.b = obj;
    }

    @Override
    public Object f(z container) {
        // The container is never read, so every call returns the same reference given at
        // construction, null included.
        return this.b;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public void invoke(Object obj) {
        int i = this.a;
        switch (i) {
            case 0:
                ((d) obj).getClass();
                break;
            case 1:
                ((com.google.android.exoplayer2.analytics.d) obj).getClass();
                break;
            default:
                ((io.bidmachine.media3.exoplayer.analytics.d) obj).getClass();
                break;
        }
    }
}
