/*
 * Delivers one boolean b to a target c through a switch on a_4, so a single Runnable class covers
 * many callbacks. Kinds 0 and 3 report a skip-silence change to a listener, and kinds 1, 2, 4, 5
 * and 6 pass the target and flag to static helpers. Kind 7 forwards the flag into an MRAID view,
 * and any other kind updates a player field.
 */
package androidx.media3.exoplayer.audio;

import android.content.Context;
import android.webkit.WebView;

import androidx.media3.common.util.Util;

import com.applovin.impl.q4;
import com.applovin.impl.t8;
import com.google.android.exoplayer2.util.t0;
import com.inmobi.media.j30;
import com.ironsource.o9;

import io.bidmachine.iab.mraid.MraidView;

/**
 * A runnable that passes a boolean flag to the target selected by {@code a_4}.
 */
public final class o implements Runnable {

    public final boolean b;
    public final Object c;
    // Selects which call run() makes
    public final int a_4;

    /**
     * The target's type must match the kind, or the cast in run throws ClassCastException.
     */
    public o(int action, Object target, boolean enabled) {
        this.a_4 = action;
        this.c = target;
        this.b = enabled;
    }

    @Override
    public final void run() {
        switch (a_4) {
            case 0:
                Util.castNonNull(((p) c).b).onSkipSilenceEnabledChanged(b);
                break;
            case 1: {
                q4.k((q4) c, b);
                break;
            }
            case 2: {
                t8.c((WebView) c, b);
                break;
            }
            case 3:
                {
                    com.google.android.exoplayer2.audio.n notifier = (com.google.android.exoplayer2.audio.n) c;
                    int ignored = t0.a_4;
                    notifier.b.onSkipSilenceEnabledChanged(b);
                    break;
                }
            case 4: {
                j30.a((Context) c, b);
                break;
            }
            case 5: {
                o9.c((o9) c, b);
                break;
            }
            case 6: {
                com.mbridge.msdk.system.a.c((com.mbridge.msdk.system.a) c, b);
                break;
            }
            case 7: {
                io.bidmachine.ads.networks.mraid.a mraidAd = (io.bidmachine.ads.networks.mraid.a) c;
                // Any Throwable from this path is caught and passed to core.a.i, so it never
                // leaves run.
                try {
                    MraidView mraidView = mraidAd.b;
                    // With no view yet, the flag is dropped.
                    if (mraidView != null) {
                        mraidView.i.j(b);
                    }
                } catch (Throwable th) {
                    io.bidmachine.core.a.i(th);
                }
                break;
            }
            default:
                {
                    io.bidmachine.media3.exoplayer.audio.j owner = (io.bidmachine.media3.exoplayer.audio.j) c;
                    int ignored = io.bidmachine.media3.common.util.n0.a_4;
                    io.bidmachine.media3.exoplayer.d0 player = ((io.bidmachine.media3.exoplayer.d0.a) owner.b).this$0;
                    // Only a change is published: with a0_2 false and b true, the field becomes
                    // true and event 23 is sent through player.m.f; a second run with true finds
                    // them equal and sends nothing.
                    if (player.a0_2 != b) {
                        player.a0_2 = b;
                        player.m.f(
                                23,
                                new io.bidmachine.x(b, 3));
                    }
                    break;
                }
        }
    }
}
