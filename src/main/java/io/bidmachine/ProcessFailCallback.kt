/*
 * Reports the held error to the callback: as a load failure when kind is 0, and as a show failure
 * for any other kind.
 */
package io.bidmachine

import io.bidmachine.utils.AdError

class ProcessFailCallback(val error: AdError, val kind: Int) : Function1<AdProcessCallback, Unit> {
    override fun invoke(callback: AdProcessCallback) {
        when (kind) {
            0 -> callback.processLoadFail(error)
            else -> callback.processShowFail(error)
        }
    }
}
