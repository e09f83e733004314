/*
 * Builds a payload from one event and the cached device token, then sends it once through
 * EventSender. Every failure path is logged rather than thrown, so a caller awaiting invoke
 * sees no exception from either the build or the send.
 */
package unnamed

/**
 * Reports one event together with the cached device token.
 *
 * A failure to build the payload is swallowed the same way a failed send is.
 */
internal class ReportEventTask(
    private val eventPayload: Event,
    private val sender: EventSender
) : suspend () -> Unit {
    override suspend operator fun invoke() {
        // No cached device token yet: drop the event.
        val tokenData = DeviceTokenManager.buildDeviceToken()
        if (tokenData == null) {
            VelocityLogger.logDebug("EventReporter", "No cached device token data, skipping: $eventPayload")
            return
        }
        try {
            val body = EventReporter.queue.buildPayload(eventPayload, tokenData)
            // The event type supplies both the name and the code used in the failure log.
            val eventCode = eventPayload.type
            // A false return is only logged; the event is neither retried nor queued.
            val sent = sender.sendEvent(body)
            if (!sent) {
                VelocityLogger.logDebug("EventReporter", "Event report failed for ${eventCode.name} (${eventCode.code})")
            }
        } catch (e: Exception) {
            // A failed send or a failed build both count as "the event was not reported"; log and move on.
            VelocityLogger.logDebug(
                "EventReporter",
                "Event report failed for ${eventPayload.type.name} (${eventPayload.type.code}): " + e.message
            )
        }
    }
}
