/*
 * Error handler that accepts any Throwable and silently discards it.
 */
package io.bidmachine.rendering.internal.meanbackground

internal object ErrorIgnorer : Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        // No-op
    }
}
