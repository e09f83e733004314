/*
 * Carries an event code, a target object and one boolean; run casts the target as the code
 * requires and hands it the boolean. Code 0 reports a skip-silence change to the media3 audio
 * listener, and code 3 goes to the dispatcher helper in the com.google.android.exoplayer2 package.
 * Codes 6 and the default reach into nested fields of the target, and the other codes forward to
 * static helpers. A target whose type does not match its code fails with ClassCastException.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;
import android.webkit.WebView;

import androidx.media3.common.util.Util;

import com.amazon.device.ads.c0;
import com.applovin.impl.q4;
import com.applovin.impl.t8;
import com.google.android.exoplayer2.n;
import com.inmobi.media.Wg;
import com.vungle.ads.internal.ui.VungleWebClient;

import io.bidmachine.iab.mraid.y;
import io.bidmachine.media3.common.util.t;
import io.bidmachine.media3.exoplayer.q;

public final class BooleanEventRunnable implements Runnable {
    public final int eventType;
    public final Object target;
    public final boolean enabled;

    /**
     * The general constructor takes the code first, then the target, then the flag.
     */
    public BooleanEventRunnable(int i, Object obj, boolean z) {
        this.eventType = i;
        this.target = obj;
        this.enabled = z;
    }

    /**
     * Fixes the code at 5, with the boolean first here, the opposite of the general constructor's
     * order.
     */
    public BooleanEventRunnable(boolean z, VungleWebClient vungleWebClient) {
        this.eventType = 5;
        this.enabled = z;
        this.target = vungleWebClient;
    }

    @Override
    public final void run() {
        switch (this.eventType) {
            case 0:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                boolean z = this.enabled;
                Util.castNonNull(eventDispatcher.b).onSkipSilenceEnabledChanged(z);
                return;
            case 1:
                q4.k((q4) this.target, this.enabled);
                return;
            case 2:
                t8.c((WebView) this.target, this.enabled);
                return;
            case 3:
                com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher.g((com.google.android.exoplayer2.audio.AudioRendererEventListener.EventDispatcher) this.target, this.enabled);
                return;
            case 4:
                Wg.a((Context) this.target, this.enabled);
                return;
            case 5:
                VungleWebClient.b(this.enabled, (VungleWebClient) this.target);
                return;
            case 6:
                io.bidmachine.ads.networks.mraid.b mraidAdapter = (io.bidmachine.ads.networks.mraid.b) this.target;
                try {
                    y mraidView = mraidAdapter.b;
                    // A null nested view makes this branch a no-op.
                    if (mraidView != null) {
                        mraidView.i.j(this.enabled);
                        return;
                    }
                    return;
                } catch (Throwable th) {
                    io.bidmachine.core.a.i(th);
                    return;
                }
            default:
                // The target is read through a nested field and cast, so a target whose field
                // holds another type fails here.
                q componentListener = (q) ((c0) this.target).c_3;
                boolean z2 = this.enabled;
                int i = t.a_4;
                io.bidmachine.media3.exoplayer.t player = componentListener.a;
                // The flag is stored, and an update is passed to m_2.e with the constant 23, only
                // when it differs from the current value, so repeating the same value sends
                // nothing.
                if (player.a0 != z2) {
                    player.a0 = z2;
                    player.m_2.e(23, new n(z2, 6));
                    return;
                }
                return;
        }
    }
}
