/*
 * Delivers lifecycle callbacks for a FullscreenAd selected by kind: 0 means shown, 3 means loaded,
 * and any value outside 0 to 3 means expired. Kinds 1 and 2 only null-check the ad and notify
 * nobody.
 */
package io.bidmachine.rendering.ad.fullscreen;

import io.bidmachine.ads.networks.adaptiverendering.FullscreenAdListener;
import io.bidmachine.rendering.internal.ProgressCallback;

public final class AdEventTask implements ProgressCallback {
    public final int kind;
    public final FullscreenAd ad;

    public AdEventTask(FullscreenAd ad, int kind) {
        this.kind = kind;
        this.ad = ad;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // This case has no explicit null check, but reading ad.listener still throws
                // NullPointerException when ad is null.
                FullscreenAdListener listener = ad.listener;
                // In every case a missing listener means the event is dropped.
                if (listener != null) {
                    listener.onAdShown(ad);
                    return;
                }
                return;
            case 1:
                ad.getClass();
                return;
            case 2:
                ad.getClass();
                return;
            case 3:
                ad.getClass();
                FullscreenAdListener listener2 = ad.listener;
                if (listener2 != null) {
                    listener2.onAdLoaded(ad);
                    return;
                }
                return;
            // The default branch covers 4 and above as well as negative kinds.
            default:
                ad.getClass();
                FullscreenAdListener listener3 = ad.listener;
                if (listener3 != null) {
                    listener3.onAdExpired(ad);
                    return;
                }
                return;
        }
    }
}
