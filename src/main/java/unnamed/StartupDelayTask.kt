/*
 * Must be called from a coroutine; the timeout cancels runStartupStep cooperatively, so it stops
 * only at suspension points.
 */
package unnamed

import android.content.Context

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Runs the startup step for [context] with a 100 ms timeout.
 * Returns `null` if the step times out.
 */
suspend fun startupDelay(context: Context) =
    withTimeoutOrNull(100L) {
        runStartupStep(context)
    }
