/*
 * Wraps a CompletionListener so that invoking it runs that listener's runOnComplete callback.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CompletionListener

internal class CallbackExecutor(
    private val callback: CompletionListener,
) : () -> Unit {

    override fun invoke() {
        callback.runOnComplete()
    }
}
