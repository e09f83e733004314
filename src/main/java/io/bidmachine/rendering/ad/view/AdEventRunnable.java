/*
 * Runnable that delivers one lifecycle notification to an AdView's listener, chosen by kind: 0
 * shown, 1 clicked, 2 expired, 3 impression, 4 loaded, and any other value finished. The listener
 * is read when run executes, so one set or cleared after posting is respected, and a null listener
 * makes the runnable a no-op. ViewabilityListener posts kind 4 after a load result that AdState
 * accepts.
 */
package io.bidmachine.rendering.ad.view;

import io.bidmachine.rendering.ad.AdViewListener;

public final class AdEventRunnable implements Runnable {

    public final int kind;
    public final AdView ad;

    public AdEventRunnable(AdView ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdShown(ad);
                    return;
                }
                return;
            }

            case 1: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdClicked(ad);
                }
                return;
            }

            case 2: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdExpired(ad);
                }
                return;
            }

            case 3: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdImpression(ad);
                }
                return;
            }

            case 4: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
                return;
            }

            default: {
                AdViewListener listener = ad.listener;
                if (listener != null) {
                    listener.onAdFinished(ad);
                }
            }
        }
    }
}
