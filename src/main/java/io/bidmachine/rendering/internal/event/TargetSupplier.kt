/*
 * Returns "target - " joined with the stored target string on each call.
 */
package io.bidmachine.rendering.internal.event

internal class TargetSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
