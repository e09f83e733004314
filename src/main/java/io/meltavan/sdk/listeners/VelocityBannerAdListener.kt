package io.meltavan.sdk.listeners

import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityBannerAd

/**
 * Generic listener for banner ad lifecycle events.
 */
public interface VelocityBannerAdListener {

    /** Called when the ad has been loaded successfully. */
    public fun onAdLoaded(ad: VelocityBannerAd)

    /** Called when the ad failed to load. */
    public fun onAdFailedToLoad(ad: VelocityBannerAd, error: MeltaVanError)

    /** Called when the loaded ad failed to be shown in the view hierarchy. */
    public fun onAdFailedToShow(ad: VelocityBannerAd, error: MeltaVanError) {}

    /** Called when an impression has been recorded for the displayed ad. */
    public fun onAdImpression(ad: VelocityBannerAd) {}

    /** Called when the ad has been clicked by the user. */
    public fun onAdClicked(ad: VelocityBannerAd) {}
}
