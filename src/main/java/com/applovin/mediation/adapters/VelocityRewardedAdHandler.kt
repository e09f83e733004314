/*
 * Adapts Velocity rewarded listener callbacks into MAX rewarded callbacks, converting errors
 * through MeltaVanErrorMapper. The listener field starts as the load listener and can be
 * replaced for showing, so each event reaches whichever listener was attached last. Reward events
 * build their reward lazily from the supplier rather than from the Velocity ad.
 */
package com.applovin.mediation.adapters

import com.applovin.mediation.MaxReward
import com.applovin.mediation.adapter.MaxAdapterError
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener
import io.meltavan.sdk.listeners.VelocityRewardedAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityFullscreenAd

/**
 * Forwards Velocity Rewarded SDK ad events to
 * [com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener].
 *
 * [rewardSupplier] is evaluated on [VelocityRewardedAdListener.onUserRewarded] to produce
 * the [MaxReward] passed to `onUserRewarded(...)`. By default it yields an empty reward.
 *
 * [onDismissed] runs after [MaxRewardedAdapterListener.onRewardedAdHidden].
 */
class VelocityRewardedAdHandler(
    private var listener: MaxRewardedAdapterListener,
    private val rewardSupplier: () -> MaxReward = { defaultReward() },
    private val onDismissed: () -> Unit = {},
) : VelocityRewardedAdListener {

    // From here on, all callbacks, including reward and dismissal, go to showListener.
    fun attachShowListener(showListener: MaxRewardedAdapterListener) {
        listener = showListener
    }

    override fun onAdLoaded(ad: VelocityFullscreenAd) {
        listener.onRewardedAdLoaded()
    }

    override fun onAdFailedToLoad(ad: VelocityFullscreenAd, error: MeltaVanError) {
        listener.onRewardedAdLoadFailed(MeltaVanErrorMapper.toMaxAdapterError(error))
    }

    override fun onAdFailedToShow(ad: VelocityFullscreenAd, error: MeltaVanError) {
        listener.onRewardedAdDisplayFailed(MeltaVanErrorMapper.toMaxAdapterError(error))
    }

    override fun onAdShown(ad: VelocityFullscreenAd) {
        listener.onRewardedAdDisplayed()
    }

    override fun onAdDismissed(ad: VelocityFullscreenAd) {
        listener.onRewardedAdHidden()
        // Called only after onRewardedAdHidden, so dismissal cleanup follows the MAX notification.
        onDismissed()
    }

    override fun onAdClicked(ad: VelocityFullscreenAd) {
        listener.onRewardedAdClicked()
    }

    // Impressions are dropped; display is reported only via onAdShown.
    override fun onAdImpression(ad: VelocityFullscreenAd) = Unit

    override fun onUserRewarded(ad: VelocityFullscreenAd) {
        // The supplier is called each time; two reward events give two calls and two rewards.
        listener.onUserRewarded(rewardSupplier())
    }

    companion object {
        /**
         * Zero-amount fallback used when no supplier is passed; each call makes a new anonymous
         * object.
         */
        private fun defaultReward(): MaxReward = object : MaxReward {
            override fun getLabel(): String = ""
            override fun getAmount(): Int = 0
        }
    }
}
