/*
 * Supplies the stored target prefixed with "target - " whenever invoked.
 */
package io.bidmachine.rendering.internal.event

internal class TargetNameSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
