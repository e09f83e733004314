/*
 * Stateless function object that calls processFillAd on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessFillAdCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processFillAd()
    }
}
