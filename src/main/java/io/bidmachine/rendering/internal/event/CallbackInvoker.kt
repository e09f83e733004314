package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CompletionListener

/**
 * Adapter that calls runOnComplete on the wrapped CompletionListener each time it is invoked.
 */
internal class CallbackInvoker(
    private val callback: CompletionListener,
) : () -> Unit {

    override fun invoke() {
        callback.runOnComplete()
    }
}
