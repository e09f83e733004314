/*
 * Forwards an impression to the tracker for a native ad, but only while the ad has a listener set.
 */
package unnamed

import io.meltavan.sdk.models.VelocityNativeAd

/**
 * Helper that runs the tracker callback for native ads that have a listener.
 */
class NativeAdListenerNotifier(
    private val ad: VelocityNativeAd,
    private val impressionCallback: AdInteractionTracker
) {
    /** Runs the tracker callback only when the ad has a listener. */
    fun notifyImpression() {
        // With a null listener, nothing is tracked.
        ad.listener?.let {
            impressionCallback.trackImpression()
        }
    }
}
