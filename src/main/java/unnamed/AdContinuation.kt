/*
 * Resumes a suspended FullscreenAdBidder.loadAd call, keeping its label, last result and pending
 * bidder between suspensions.
 */
package unnamed

import kotlin.coroutines.Continuation

class AdContinuation(
    val owner: FullscreenAdBidder,
    completion: Continuation<Any?>?,
) : kotlin.coroutines.jvm.internal.c(completion) {
    var label: Int = 0
    var result: Any? = null
    var pending: FullscreenAdBidder? = null
    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        // Sets the sign bit of label, then re-enters loadAd with this object and null arguments.
        label = label or Int.MIN_VALUE
        return owner.loadAd(null, null, null, this)
    }
}
