/*
 * Stateless function object that calls processDestroy on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessDestroyCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processDestroy()
    }
}
