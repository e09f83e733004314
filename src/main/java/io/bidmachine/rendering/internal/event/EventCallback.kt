/*
 * Supplies "target - " followed by the stored target on every call.
 */
package io.bidmachine.rendering.internal.event

internal class EventCallback(
    private val target: String,
) : () -> String {

    override fun invoke(): String = "target - $target"
}
