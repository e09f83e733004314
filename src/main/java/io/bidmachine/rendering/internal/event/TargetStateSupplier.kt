/*
 * Produces "target - " followed by the stored target string.
 */
package io.bidmachine.rendering.internal.event

internal class TargetStateSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
