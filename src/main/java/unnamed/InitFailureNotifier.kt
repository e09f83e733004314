/*
 * Delivers an init failure to the publisher's listener, catching and logging anything the callback
 * throws so it cannot propagate; the result is null when the callback threw.
 */
package unnamed

import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanError

private class InitFailureNotifier(
    private val listener: MeltaVanInitListener,
    private val error: MeltaVanError
) {
    fun deliver(): Unit? {
            return try {
                listener.onInitFailed(error)
        } catch (t: Throwable) {
            VelocityLogger.logWarning(
                "Publisher callback 'onInitFailure' threw an exception",
                56,
                t
            )
            null
        }
    }
}
