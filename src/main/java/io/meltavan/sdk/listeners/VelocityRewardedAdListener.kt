package io.meltavan.sdk.listeners

import io.meltavan.sdk.models.VelocityFullscreenAd

/**
 * Listener notified when a rewarded ad lifecycle event occurs.
 */
public interface VelocityRewardedAdListener : VelocityFullscreenAdListener {

    /** Called when the user has earned the reward for the ad. */
    public fun onUserRewarded(ad: VelocityFullscreenAd)
}
