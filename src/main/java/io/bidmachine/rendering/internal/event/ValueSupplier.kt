/*
 * Returns its constructor string unchanged each time it is invoked.
 */
package io.bidmachine.rendering.internal.event

internal class ValueSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
