/*
 * Returns its constructor message unchanged on every call.
 */
package io.bidmachine.rendering.internal.event

internal class PayloadSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
