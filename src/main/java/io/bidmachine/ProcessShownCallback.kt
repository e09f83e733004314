/*
 * Stateless function object that calls processShown on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessShownCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processShown()
    }
}
