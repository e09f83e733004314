package io.meltavan.sdk.listeners

import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityFullscreenAd

/**
 * Generic listener for full-screen ad lifecycle events.
 */
public interface VelocityFullscreenAdListener {

    /** Called when the ad has been loaded successfully. */
    public fun onAdLoaded(ad: VelocityFullscreenAd)

    /** Called when the ad failed to load. */
    public fun onAdFailedToLoad(ad: VelocityFullscreenAd, error: MeltaVanError)

    /** Called when the full-screen ad has been shown to the user. */
    public fun onAdShown(ad: VelocityFullscreenAd) {}

    /** Called when the full-screen ad failed to be shown to the user. */
    public fun onAdFailedToShow(ad: VelocityFullscreenAd, error: MeltaVanError) {}

    /** Called when the full-screen ad has been dismissed and control is about to return to the app. */
    public fun onAdDismissed(ad: VelocityFullscreenAd) {}

    /** Called when the full-screen ad has been clicked by the user. */
    public fun onAdClicked(ad: VelocityFullscreenAd) {}

    /** Called when an impression has been recorded for the displayed ad. */
    public fun onAdImpression(ad: VelocityFullscreenAd) {}
}
