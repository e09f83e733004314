/*
 * Holds one load failure and reports it to the listener when run.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityInterstitialAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityInterstitialAd;

import kotlin.Unit;

/**
 * Delivers the onAdFailedToLoad callback to the listener unless the ad has
 * already been destroyed. Exceptions thrown by the listener are logged.
 */
public final class AdFailedRunnable implements Runnable {
    public final VelocityInterstitialAd interstitialAd;
    public final VelocityInterstitialAdListener listener;
    public final VelocityInterstitialAd failedAd;
    public final MeltaVanError error;

    public AdFailedRunnable(
            VelocityInterstitialAd interstitialAd,
            VelocityInterstitialAdListener listener,
            VelocityInterstitialAd failedAd,
            MeltaVanError error
    ) {
        this.interstitialAd = interstitialAd;
        this.listener = listener;
        this.failedAd = failedAd;
        this.error = error;
    }

    @Override
    public final void run() {
        // The destroyed check is made on interstitialAd while the callback gets failedAd, so the
        // constructor fixes which object decides whether the report is skipped.
        if (this.interstitialAd.isDestroyed$velocityadssdk_release()) {
            return;
        }

        // Catching Throwable keeps a listener error from leaving run and reaching whatever thread
        // executes it.
        try {
            this.listener.onAdFailedToLoad(this.failedAd, this.error);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable throwable) {
            VelocityLogger.logWarning(
                    VelocityLogger.INSTANCE,
                    null,
                    "Publisher callback 'onAdFailedToLoad' threw an exception",
                    56,
                    throwable,
                    1
            );
        }
    }
}
