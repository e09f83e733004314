/*
 * Times a suspending block, then logs a timing message with the block's name and start time.
 */
package io.bidmachine.rendering.internal.meanbackground

import io.bidmachine.rendering.internal.event.TimingMessage
import io.bidmachine.util.log.Logger

internal class PerformanceMeasurer(private val logger: Logger) {
    suspend fun <T> measure(name: String, block: suspend () -> T): T {
        val start = System.currentTimeMillis()
        val result = block()
        // Logging happens only after the block returns; if the block throws, nothing is logged and
        // the error propagates.
        logger.log("MeanPerformanceMeasurer", TimingMessage(name, start, 1))
        return result
    }
}
