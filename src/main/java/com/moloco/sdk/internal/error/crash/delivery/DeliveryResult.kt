/*
 * The outcome of offering one stored crash report for delivery. A report kept for later is a
 * CrashDeliveryItem holding the time it may be sent again (null: at once).
 */
package com.moloco.sdk.internal.error.crash.delivery

interface DeliveryResult {
    /** The report was sent and deleted. */
    data object Success : DeliveryResult, DeliverySuccess

    /** The report was deleted without being sent, for [reason]. */
    class Drop(override val reason: String) : DeliveryResult, DeliveryFailure {
        override fun toString(): String = "Drop($reason)"
    }
}

/** A delivery that reached the crash collector. */
interface DeliverySuccess : DeliveryResult

/** A delivery that ended without the report being sent. */
interface DeliveryFailure : DeliveryResult {
    val reason: String
}
