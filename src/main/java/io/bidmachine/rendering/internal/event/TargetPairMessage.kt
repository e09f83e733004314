/*
 * Lazily builds a log line naming a target followed by a detail string.
 */
package io.bidmachine.rendering.internal.event

internal class TargetPairMessage(private val target: String, private val detail: String) : () -> String {
    override fun invoke(): String {
        return "target - $target, $detail"
    }
}
