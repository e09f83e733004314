/*
 * Error value pairing a numeric code with a message; toString quotes the message.
 */
package io.meltavan.sdk.models

data class MeltaVanError(
    val code: Int,
    val message: String
) {
    override fun toString(): String = "MeltaVanError(code: $code, message: \"$message\")"
}
