/*
 * Action that notifies a FullscreenAd's callback of one event chosen by kind: 0 calls v, 1 calls
 * onAdLoaded, and any other value calls onAdExpired.
 */
package io.bidmachine.rendering.ad.fullscreen;

import com.amazon.device.ads.c0;

import io.bidmachine.rendering.internal.Action;

public final class FullscreenCallbackAction implements Action {

    public final int kind;

    public final FullscreenAd ad;

    public FullscreenCallbackAction(FullscreenAd ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void execute() {
        // The callback is read when execute runs, so a callback set after construction is still
        // used. When none is set, every kind does nothing.
        switch (kind) {
            case 0: {
                c0 listener = ad.callback;
                if (listener != null) listener.v(ad);
                break;
            }

            case 1: {
                c0 listener = ad.callback;
                if (listener != null) listener.onAdLoaded(ad);
                break;
            }

            default: {
                c0 listener = ad.callback;
                if (listener != null) listener.onAdExpired(ad);
            }
        }
    }
}
