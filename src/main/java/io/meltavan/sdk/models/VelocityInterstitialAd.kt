/*
 * Provides a thin interstitial ad handle that forwards load, readiness, show and destroy to an
 * InterstitialAdController built with this ad as its argument. All lifecycle state lives in the
 * controller. This class only reads that state to report destruction and to build its text form.
 */
package io.meltavan.sdk.models

import android.content.Context
import io.meltavan.sdk.listeners.VelocityInterstitialAdListener
import unnamed.AdStateHolder
import unnamed.InterstitialAdController

class VelocityInterstitialAd(
    val adRequest: VelocityInterstitialAdRequest,
) : VelocityFullscreenAd {

    /**
     * Each ad gets its own controller, created as soon as the ad is constructed.
     */
    internal var controller = InterstitialAdController(this)

    /** True when the controller's state is destroyed. */
    internal val isDestroyed: Boolean get() = controller.state.state == AdStateHolder.AdState.DESTROYED

    /**
     * Loads the ad creative through the controller, reporting to [listener].
     */
    fun load(listener: VelocityInterstitialAdListener) = controller.loadInternal(listener)

    /**
     * True when the controller reports the ad as ready to show.
     */
    override val isReady: Boolean
        get() = controller.isReady()

    /**
     * Shows the full-screen ad using [context].
     */
    fun show(context: Context) = controller.showInternal(context)

    override fun destroy() = controller.destroyInternal()

    /**
     * The state is read at call time, so the text reflects the controller's lifecycle at that
     * moment.
     */
    override fun toString(): String =
        "VelocityInterstitialAd(adUnitId=${adRequest.adUnitId}, state=${controller.state.state})"
}
