/*
 * Captures a result and, when invoked, passes it to the provider's onSuccess method.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.DispatcherProvider

internal class DeliverResultLambda(
    private val renderer: DispatcherProvider,
    private val result: Any?,
) {

    operator fun invoke() {
        renderer.onSuccess(result)
    }
}
