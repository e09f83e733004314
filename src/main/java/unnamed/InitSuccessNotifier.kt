/*
 * Shields SDK initialization from a faulty publisher success callback.
 */
package unnamed

import io.meltavan.sdk.listeners.MeltaVanInitListener

/**
 * Calls the publisher's [MeltaVanInitListener.onInitSuccess], logging
 * anything the callback throws instead of letting it escape.
 */
internal fun notifyInitSuccess(listener: MeltaVanInitListener) {
    // Catching Throwable also traps Errors, so nothing the callback throws propagates out of
    // notifyInitSuccess.
    try {
        listener.onInitSuccess()
    } catch (e: Throwable) {
        VelocityLogger.e(
            "",
            "Publisher callback 'onInitSuccess' threw an exception",
            e
        )
    }
}
