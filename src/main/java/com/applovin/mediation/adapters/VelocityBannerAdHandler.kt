/*
 * One MAX ad-view load: a Velocity banner of the size MAX asks for, loaded into its own view, with
 * the banner's callbacks passed on to MAX's ad-view listener and errors converted through
 * MeltaVanErrorMapper.
 */
package com.applovin.mediation.adapters

import android.app.Activity
import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters
import io.meltavan.sdk.ads.banner.VelocityBannerAdView
import io.meltavan.sdk.listeners.VelocityBannerAdListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.VelocityBannerAd
import io.meltavan.sdk.models.VelocityBannerAdRequest
import io.meltavan.sdk.models.VelocityBannerAdSize

class VelocityBannerAdHandler {
    private var bannerAd: VelocityBannerAd? = null

    fun load(
        parameters: MaxAdapterResponseParameters,
        adFormat: MaxAdFormat,
        activity: Activity,
        listener: MaxAdViewAdapterListener,
    ) {
        val size = when (adFormat) {
            MaxAdFormat.MREC -> VelocityBannerAdSize.MREC
            MaxAdFormat.LEADER -> VelocityBannerAdSize.LEADERBOARD
            else -> VelocityBannerAdSize.BANNER
        }
        val view = VelocityBannerAdView(activity)
        val ad = VelocityBannerAd(VelocityBannerAdRequest.Builder(parameters.thirdPartyAdPlacementId, size).build())
        bannerAd = ad
        ad.load(view, object : VelocityBannerAdListener {
            override fun onAdLoaded(ad: VelocityBannerAd) = listener.onAdViewAdLoaded(view)

            override fun onAdFailedToLoad(ad: VelocityBannerAd, error: MeltaVanError) =
                listener.onAdViewAdLoadFailed(MeltaVanErrorMapper.toMaxAdapterError(error))

            override fun onAdFailedToShow(ad: VelocityBannerAd, error: MeltaVanError) =
                listener.onAdViewAdDisplayFailed(MeltaVanErrorMapper.toMaxAdapterError(error))

            // MAX counts the banner displayed when the impression is recorded.
            override fun onAdImpression(ad: VelocityBannerAd) = listener.onAdViewAdDisplayed()

            override fun onAdClicked(ad: VelocityBannerAd) = listener.onAdViewAdClicked()
        })
    }

    fun destroy() {
        bannerAd?.destroy()
        bannerAd = null
    }
}
