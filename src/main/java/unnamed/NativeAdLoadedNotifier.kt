/*
 * Delivers a native ad's load result on the main thread: the loaded data and ads config go onto
 * the ad, the listener is kept for its impression and click callbacks, the load reservation is
 * released and onAdLoaded runs, unless the ad was destroyed while the load was in flight.
 */
package unnamed

import io.meltavan.sdk.listeners.VelocityNativeAdListener
import io.meltavan.sdk.models.VelocityNativeAd

internal class NativeAdLoadedNotifier(
    private val listener: VelocityNativeAdListener,
    private val ad: VelocityNativeAd,
    private val loaded: NativeAdExtended,
    private val config: AdsConfig,
) : Runnable {

    override fun run() {
        ad.endLoad()
        if (ad.isDestroyed) {
            VelocityLogger.logDefault("", "dispatchAdLoaded: ad destroyed during in-flight load — discarding result", 59)
            return
        }
        ad.nativeAdExtended = loaded
        ad.adsConfig = config
        ad.listener = listener
        try {
            listener.onAdLoaded(ad)
        } catch (t: Throwable) {
            VelocityLogger.logWarning("Publisher callback 'onAdLoaded' threw an exception", 56, t)
        }
    }

    companion object {
        fun dispatchLoaded(listener: VelocityNativeAdListener, ad: VelocityNativeAd, loaded: NativeAdExtended, config: AdsConfig) {
            MainHandler.handler.post(NativeAdLoadedNotifier(listener, ad, loaded, config))
        }
    }
}
