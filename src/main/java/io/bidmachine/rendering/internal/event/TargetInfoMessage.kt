/*
 * Lazily builds a log line naming the given target when invoked.
 */
package io.bidmachine.rendering.internal.event

internal class TargetInfoMessage(private val target: String) : () -> String {
    override fun invoke(): String {
        return "target - $target"
    }
}
