/*
 * Stateless function object that calls processExpired on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessExpiredCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processExpired()
    }
}
