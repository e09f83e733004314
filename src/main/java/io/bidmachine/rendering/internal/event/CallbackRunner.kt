/*
 * A () -> Unit that forwards every invocation to the listener's runOnComplete.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CompletionListener

internal class CallbackRunner(
    private val callback: CompletionListener,
) : () -> Unit {

    override fun invoke() {
        callback.runOnComplete()
    }
}
