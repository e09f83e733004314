/*
 * A string supplier that yields the same stored message each time.
 */
package io.bidmachine.rendering.internal.event

internal class ResultSupplier(
    private val message: String,
) : () -> String {

    override fun invoke(): String = message
}
