/*
 * A shared action that does nothing, for callers that need a () -> Unit.
 */
package io.bidmachine.rendering.internal.event

internal object NoOpAction : () -> Unit {

    override fun invoke() = Unit
}
