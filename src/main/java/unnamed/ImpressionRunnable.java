/*
 * Delivers an impression for a rewarded ad to the publisher's listener. It does nothing once the
 * owning ad is destroyed, and it logs a warning instead of propagating any Throwable the listener
 * throws.
 */
package unnamed;

import io.meltavan.sdk.listeners.VelocityRewardedAdListener;
import io.meltavan.sdk.models.VelocityRewardedAd;

import kotlin.Unit;

public final class ImpressionRunnable implements Runnable {
    public final VelocityRewardedAd ownerAd;
    public final VelocityRewardedAdListener impressionListener;
    public final VelocityRewardedAd impressionAd;

    /**
     * Argument order is owner, listener, impression ad; the owner is only checked for destruction,
     * while the impression ad is what the listener receives.
     */
    public ImpressionRunnable(VelocityRewardedAd velocityRewardedAd, VelocityRewardedAdListener velocityRewardedAdListener, VelocityRewardedAd velocityRewardedAd2) {
        this.ownerAd = velocityRewardedAd;
        this.impressionListener = velocityRewardedAdListener;
        this.impressionAd = velocityRewardedAd2;
    }

    @Override
    public final void run() {
        if (this.ownerAd.isDestroyed$velocityadssdk_release()) {
            return;
        }
        try {
            this.impressionListener.onAdImpression(this.impressionAd);
            Unit unit = Unit.INSTANCE;
        } catch (Throwable th) {
            VelocityLogger.logWarning(VelocityLogger.INSTANCE, null, "Publisher callback 'onAdImpression' threw an exception", 56, th, 1);
        }
    }
}
