/*
 * Function object that triggers runOnComplete on the given CompletionListener every time it is
 * called.
 */
package io.bidmachine.rendering.internal.event

import io.bidmachine.rendering.internal.CompletionListener

internal class CallbackDispatcher(
    private val callback: CompletionListener,
) : () -> Unit {

    override fun invoke() {
        callback.runOnComplete()
    }
}
