/*
 * Stateless function object that calls processClosed on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessClosedCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processClosed()
    }
}
