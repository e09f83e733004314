/*
 * A string supplier that returns its constructor message on every call.
 */
package io.bidmachine.rendering.internal.event

internal class MessageSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
