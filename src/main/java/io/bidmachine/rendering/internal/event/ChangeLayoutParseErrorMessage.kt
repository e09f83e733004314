/*
 * Lazily builds the error text for an unparseable change-layout value, embedding that value.
 */
package io.bidmachine.rendering.internal.event

internal class ChangeLayoutParseErrorMessage(private val value: String) : () -> String {
    override fun invoke(): String {
        return "Can't parse change layout value to ElementLayoutParams - $value"
    }
}
