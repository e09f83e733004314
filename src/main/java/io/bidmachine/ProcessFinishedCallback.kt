/*
 * Stateless function object that calls processFinished on the AdProcessCallback it receives.
 */
package io.bidmachine

object ProcessFinishedCallback : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        callback.processFinished()
    }
}
