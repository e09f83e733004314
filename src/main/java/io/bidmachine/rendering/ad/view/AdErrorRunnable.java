/*
 * Runnable that delivers an AdError to an AdView's listener: kind 0 reports a load failure, and
 * any other kind reports a show failure. ViewabilityListener posts the kind 0 form through
 * Handlers.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.ad.AdViewListener;
import io.bidmachine.util.AdError;

public final class AdErrorRunnable implements Runnable {

    public final int kind;

    public final AdView adView;

    public final AdError error;

    public AdErrorRunnable(AdView adView, AdError error, int kind) {
        this.kind = kind;
        this.adView = adView;
        this.error = error;
    }

    @Override
    public final void run() {
        // The error is null-checked before the listener is read, so a null error throws even with
        // no listener. The listener is looked up when run executes, not when the runnable is
        // built.
        switch (kind) {
            case 0: {
                error.getClass();
                AdViewListener listener = adView.listener;
                if (listener != null) listener.onAdLoadFailed(adView, error);
                break;
            }

            default: {
                error.getClass();
                AdViewListener listener = adView.listener;
                if (listener != null) listener.onAdShowFailed(adView, error);
            }
        }
    }
}
