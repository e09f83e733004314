/*
 * Adapts Velocity fullscreen listener callbacks into MAX interstitial callbacks, converting errors
 * through MeltaVanErrorMapper. The listener starts as the load listener and can be swapped
 * before showing. Each event goes to whichever listener was attached last.
 */
package com.applovin.mediation.adapters

import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener
import io.meltavan.sdk.listeners.VelocityInterstitialAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityFullscreenAd

/**
 * Forwards Velocity Interstitial SDK ad events to
 * [com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener].
 *
 * [onDismissed] runs after [MaxInterstitialAdapterListener.onInterstitialAdHidden].
 */
class VelocityInterstitialAdHandler(
    private var listener: MaxInterstitialAdapterListener,
    private val onDismissed: () -> Unit = {},
) : VelocityInterstitialAdListener {

    // After this, every callback, including a late load result, goes to showListener.
    fun attachShowListener(showListener: MaxInterstitialAdapterListener) {
        listener = showListener
    }

    override fun onAdLoaded(ad: VelocityFullscreenAd) {
        listener.onInterstitialAdLoaded()
    }

    override fun onAdFailedToLoad(ad: VelocityFullscreenAd, error: MeltaVanError) {
        listener.onInterstitialAdLoadFailed(MeltaVanErrorMapper.toMaxAdapterError(error))
    }

    override fun onAdFailedToShow(ad: VelocityFullscreenAd, error: MeltaVanError) {
        listener.onInterstitialAdDisplayFailed(MeltaVanErrorMapper.toMaxAdapterError(error))
    }

    override fun onAdShown(ad: VelocityFullscreenAd) {
        listener.onInterstitialAdDisplayed()
    }

    override fun onAdDismissed(ad: VelocityFullscreenAd) {
        listener.onInterstitialAdHidden()
        // Runs after MAX is told the ad was hidden, so any cleanup here follows that notification.
        onDismissed()
    }

    override fun onAdClicked(ad: VelocityFullscreenAd) {
        listener.onInterstitialAdClicked()
    }

    // Impressions are not forwarded; MAX only hears about display through onAdShown.
    override fun onAdImpression(ad: VelocityFullscreenAd) = Unit
}
