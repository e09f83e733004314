/*
 * Yields "target - " followed by the stored target on each call.
 */
package io.bidmachine.rendering.internal.event

internal class TargetSourceSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
