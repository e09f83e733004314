/*
 * Calls runOnComplete on the held CompletionListener whenever this function object is invoked.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CompletionListener

internal class CallbackTrigger(
    private val callback: CompletionListener,
) : () -> Unit {

    override fun invoke() {
        callback.runOnComplete()
    }
}
