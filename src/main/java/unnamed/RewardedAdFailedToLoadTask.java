/*
 * Queues one failed rewarded-ad load as a Runnable, so the report can be delivered later on
 * whatever thread runs it; every input is captured at construction and read once in run.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.MeltaVanError;
import io.meltavan.sdk.models.VelocityRewardedAd;

import kotlin.Unit;

/** Delivers [VelocityRewardedAdListener.onAdFailedToLoad] unless the ad was destroyed; callback exceptions are logged. */
public final class RewardedAdFailedToLoadTask implements Runnable {
    /**
     * Used only for the destroyed check. The listener receives ad instead, which need not be this
     * same object.
     */
    public final VelocityRewardedAd rewardedAd;
    public final VelocityRewardedAdListener listener;
    public final VelocityRewardedAd ad;
    public final MeltaVanError error;

    public RewardedAdFailedToLoadTask(VelocityRewardedAd rewardedAd, VelocityRewardedAdListener listener, VelocityRewardedAd ad, MeltaVanError error) {
        this.rewardedAd = rewardedAd;
        this.listener = listener;
        this.ad = ad;
        this.error = error;
    }

    @Override
    public final void run() {
        // The flag is read when the task runs, not when it is built, so an ad destroyed while the
        // task waits gets no callback.
        if (this.rewardedAd.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.listener.onAdFailedToLoad(this.ad, this.error);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning$default(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdFailedToLoad' threw an exception", 56, th, 1);
        }
    }
}
