/*
 * Returns the same fixed text each time it is invoked.
 */
package io.bidmachine.rendering.internal.event

internal class TextSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
