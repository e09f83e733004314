/*
 * Factory function that returns a new MeanBackgroundScope on every call.
 */
package io.bidmachine.rendering.internal.meanbackground

internal object ScopeFactory : () -> Any {
    override fun invoke() = MeanBackgroundScope()
}
