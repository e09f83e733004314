/*
 * Supplies text joining target and value, e.g. "target - a, value - b".
 */
package io.bidmachine.rendering.internal.event

internal class TargetValueSupplier(
    private val target: String,
    private val value: String,
) : () -> String {

    override fun invoke(): String = "target - $target, value - $value"
}
