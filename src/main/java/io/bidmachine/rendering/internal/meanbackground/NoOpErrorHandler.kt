/*
 * Error callback that ignores every throwable it receives.
 */
package io.bidmachine.rendering.internal.meanbackground

internal object NoOpErrorHandler : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
    }
}
