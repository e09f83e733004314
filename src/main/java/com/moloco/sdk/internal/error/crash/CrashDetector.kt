/*
 * Sets up crash handling in two stages: the reporter gets the uncaught throwable first, and then
 * the throwable always goes on to the handler that was the default before install. A failure
 * inside the reporter is logged and counted but never blocks that second stage. Crashes are only
 * seen after install has run.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.MolocoLogger
import kotlin.system.exitProcess

/**
 * Installs a default [Thread.UncaughtExceptionHandler] that hands each uncaught exception to the
 * [CrashReporter] and then chains to the previously installed handler, or exits when there is none.
 */
class CrashDetector(
    private val dispatcher: CrashReporter,
    private val metrics: CrashMetricsReporter = CrashMetricsReporter(AcmRecorder.instance()),
) : CrashDetectorApi {

    /**
     * This is null until install runs. It also stays null when there was no earlier default
     * handler, and that makes the handler end the process itself.
     */
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    private var installed = false

    private val uncaughtExceptionHandler =
        Thread.UncaughtExceptionHandler { t, e ->
            // A throwing slice must NOT bypass the chain-call: swallow it, count it, and always fall
            // through to previousHandler?.uncaughtException(t, e) below.
            try {
                dispatcher.dispatch(e)
            } catch (@Suppress("TooGenericExceptionCaught") chainErr: Throwable) {
                // The nested try keeps a failure in logging or metrics from escaping, so the
                // chaining step below still runs.
                try {
                    MolocoLogger.error(
                        tag = TAG_DETECTOR,
                        message = TMPL_SLICE_THREW_CHAIN,
                        throwable = chainErr,
                    )
                    metrics.reportInternalError(SITE_DETECTOR_SWALLOW)
                } catch (@Suppress("TooGenericExceptionCaught") last: Throwable) {
                    // Both primary dispatch AND the swallow/log path threw — terminal.
                }
            }
            // The saved handler is read once, so the null check and the call use the same value.
            val previous = previousHandler
            if (previous != null) {
                previous.uncaughtException(t, e)
            } else {
                // The process ends here because no earlier handler exists to finish crash
                // handling.
                exitProcess(FORCED_EXIT_CODE)
            }
        }

    override fun install() {
        // The current default is captured before it is replaced, so it can be called later as the
        // next handler in the chain.
        if (!installed) {
            installed = true
            previousHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler)
        }
    }

    companion object {
        private const val FORCED_EXIT_CODE = 2
        private const val TMPL_SLICE_THREW_CHAIN =
            "Crash handling threw — chaining to the previous handler anyway"
        private const val TAG_DETECTOR = "CrashDetectorService"
        private const val SITE_DETECTOR_SWALLOW = "detector_swallow"
    }
}
