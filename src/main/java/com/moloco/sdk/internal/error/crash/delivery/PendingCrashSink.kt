/*
 * Takes the stored crash reports and offers each for delivery.
 */
package com.moloco.sdk.internal.error.crash.delivery

interface PendingCrashSink {
    suspend fun sendAllPending(appVersion: String): List<DeliveryResult>
}
