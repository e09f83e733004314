/*
 * Callbacks for a native ad's lifecycle. Only the two load-result callbacks must be implemented;
 * impression and click default to doing nothing.
 */
package io.meltavan.sdk.listeners

import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityNativeAd

/**
 * Generic Velocity native ad lifecycle callbacks.
 */
public interface VelocityNativeAdListener {
    public fun onAdLoaded(nativeAd: VelocityNativeAd)
    public fun onAdFailedToLoad(nativeAd: VelocityNativeAd, error: MeltaVanError)
    public fun onAdImpression(nativeAd: VelocityNativeAd) {}
    public fun onAdClicked(nativeAd: VelocityNativeAd) {}
}
