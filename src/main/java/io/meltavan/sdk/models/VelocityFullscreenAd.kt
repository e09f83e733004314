/*
 * A fullscreen ad (interstitial or rewarded) as its listeners receive it.
 */
package io.meltavan.sdk.models

interface VelocityFullscreenAd {
    /** True when the ad is loaded and may be shown. */
    val isReady: Boolean

    fun destroy()
}
