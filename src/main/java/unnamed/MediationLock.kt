/*
 * Once-only gate for mediation init. acquire returns (shouldProceed, isAlreadyInitialized): only
 * the first caller, or a caller after a failed run, proceeds; release records the outcome.
 */
package unnamed

internal class MediationLock {
    private var running = false
    private var initialized = false

    @Synchronized
    fun acquire(): Pair<Boolean, Boolean> {
        if (running || initialized) return false to initialized
        running = true
        return true to false
    }

    @Synchronized
    fun release(success: Boolean) {
        running = false
        initialized = success
    }
}
