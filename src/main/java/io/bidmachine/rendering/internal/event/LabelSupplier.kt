/*
 * Wraps one string and hands it back on every invocation.
 */
package io.bidmachine.rendering.internal.event

internal class LabelSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
