/*
 * Captures a failure message and, when invoked, reports it through the given provider's onFailure
 * method.
 */
package io.bidmachine.rendering.internal.repository

import io.bidmachine.rendering.DispatcherProvider
import io.bidmachine.util.ErrorMessage

internal class DeliverFailureLambda(
    private val renderer: DispatcherProvider,
    private val failure: ErrorMessage,
) {

    operator fun invoke() {
        renderer.onFailure(failure)
    }
}
