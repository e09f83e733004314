/*
 * Supplies text joining target and timeMs, e.g. "target - a, timeMs - 5".
 */
package io.bidmachine.rendering.internal.event

internal class TargetTimeSupplier(
    private val target: String,
    private val timeMs: Long,
) : () -> String {

    override fun invoke(): String = "target - $target, timeMs - $timeMs"
}
