/*
 * Runnable that reports a failure to show to the listener, passing shownAd and the error, and does
 * nothing if the ad is destroyed when the task runs.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

public final class AdFailedToShowNotifier implements Runnable {

    public final VelocityInterstitialAd ad;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd shownAd;
    public final MeltaVanError error;

    public AdFailedToShowNotifier(
        VelocityInterstitialAd ad,
        VelocityInterstitialAdListener listener,
        VelocityInterstitialAd shownAd,
        MeltaVanError error
    ) {
        this.ad = ad;
        this.listener = listener;
        this.shownAd = shownAd;
        this.error = error;
    }

    @Override
    public final void run() {
        // Destruction is checked when the task runs, not when it is created, so a destroy that
        // happens in between silences the callback.
        if (ad.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            listener.onAdFailedToShow(shownAd, error);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable t) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToShow' threw an exception", 56, t, 1);
        }
    }
}
