/*
 * Provides a thin rewarded ad handle that delegates load, readiness, show and destroy to a
 * RewardedAdController built with this ad, in the same way as the interstitial handle. The
 * controller owns all lifecycle state. isDestroyed and toString only read that state.
 */
package io.meltavan.sdk.models

import android.content.Context
import io.meltavan.sdk.listeners.VelocityRewardedAdListener
import unnamed.AdStateHolder
import unnamed.RewardedAdController

class VelocityRewardedAd(
    val adRequest: VelocityRewardedAdRequest,
) : VelocityFullscreenAd {

    /**
     * Each ad gets its own controller, created at construction and given this ad.
     */
    internal var controller = RewardedAdController(this)

    /** True when the controller's state is destroyed. */
    internal val isDestroyed: Boolean get() = controller.state.state == AdStateHolder.AdState.DESTROYED

    /** True when the controller reports the ad as ready to show. */
    override val isReady: Boolean get() = controller.isReady()

    /**
     * Loads this ad through the controller, reporting to [listener].
     */
    fun load(listener: VelocityRewardedAdListener) = controller.loadInternal(listener)

    /**
     * Shows the full-screen ad using [context].
     */
    fun show(context: Context) = controller.showInternal(context)

    override fun destroy() = controller.destroyInternal()

    /**
     * The state is read at call time, so the printed text follows the controller's lifecycle.
     */
    override fun toString(): String =
        "VelocityRewardedAd(adUnitId=${adRequest.adUnitId}, state=${controller.state.state})"
}
