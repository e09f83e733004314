/*
 * Supplies the stored target prefixed with "target - " on each call.
 */
package io.bidmachine.rendering.internal.event

internal class TargetLogSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
