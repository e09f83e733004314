/*
 * Pairs an optional listener b with the Handler a that its callbacks are posted to.
 */
package androidx.media3.exoplayer.audio;

import android.os.Handler;

import androidx.annotation.Nullable;
import androidx.media3.common.util.Assertions;

public final class p {

    @Nullable
    public final Handler a;
    @Nullable
    public final AudioRendererEventListener b;

    public p(@Nullable Handler handler, @Nullable AudioRendererEventListener listener) {
        // A handler is only required when there is a listener to post to
        Handler checkedHandler = listener != null ? Assertions.checkNotNull(handler) : null;
        this.a = checkedHandler;
        this.b = listener;
    }

    public final void a(androidx.media3.exoplayer.DecoderCounters decoderCounters) {
        // Synchronizes on the counters before they are handed to the handler thread
        synchronized (decoderCounters) {
        }
        // a is null exactly when the listener is null, so this skips posting when nobody listens
        // and guarantees that i's castNonNull sees a listener.
        if (a != null) {
            a.post(new i(this, decoderCounters, 1));
        }
    }
}
