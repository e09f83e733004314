/*
 * Action that hands an AdError to a FullscreenAd's callback: kind 0 calls x, and any other kind
 * calls h.
 */
package io.bidmachine.rendering.ad.fullscreen;

import com.amazon.device.ads.c0;

import io.bidmachine.rendering.internal.Action;
import io.bidmachine.util.AdError;

public final class FullscreenEventAction implements Action {

    public final int kind;
    public final FullscreenAd ad;
    public final AdError error;

    public FullscreenEventAction(FullscreenAd ad, AdError error, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void execute() {
        // The error is null-checked with getClass before the callback is looked up, so a null
        // error throws NullPointerException even when no callback is set.
        switch (kind) {
            case 0: {
                error.getClass();
                c0 listener = ad.callback;
                if (listener != null) listener.x(ad, error);
                break;
            }

            default: {
                error.getClass();
                c0 listener = ad.callback;
                if (listener != null) listener.h(ad, error);
            }
        }
    }
}
