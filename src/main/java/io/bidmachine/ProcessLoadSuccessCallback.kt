/*
 * Stateless function object that calls processLoadSuccess on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessLoadSuccessCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processLoadSuccess()
    }
}
