/*
 * Supplies the text "target - " plus the stored target string.
 */
package io.bidmachine.rendering.internal.event

internal class TargetIdSupplier(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
