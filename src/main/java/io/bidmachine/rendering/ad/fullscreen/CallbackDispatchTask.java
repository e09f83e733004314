/*
 * Reports a load or show failure to the FullscreenAd's listener. Kind 0 means the load failed, and
 * any other value means the show failed.
 */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.ads.networks.adaptiverendering.FullscreenAdListener;
import io.bidmachine.rendering.internal.ProgressCallback;
import io.bidmachine.util.ErrorMessage;

public final class CallbackDispatchTask implements ProgressCallback {
    public final int kind;
    public final FullscreenAd ad;
    public final ErrorMessage error;

    /**
     * The constructor takes kind last, unlike the field order, so callers must pass ad, error,
     * kind.
     */
    public CallbackDispatchTask(FullscreenAd ad, ErrorMessage error, int kind) {
        this.kind = kind;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // The error is null-checked before the listener lookup, so a null error throws
                // even when no listener is set.
                error.getClass();
                FullscreenAdListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdLoadFailed(ad, error);
                    return;
                }
                return;
            // Both ad and error are null-checked before the listener is read, and a missing
            // listener drops the failure.
            default:
                ad.getClass();
                error.getClass();
                FullscreenAdListener listener2 = ad.listener;
                if (listener2 != null) {
                    listener2.onAdShowFailed(ad, error);
                    return;
                }
                return;
        }
    }
}
