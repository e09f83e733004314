/*
 * Provides one long-lived coroutine scope for crash-reporting work, running on the IO dispatcher
 * under a SupervisorJob. Its exception handler gets failures from coroutines launched in the
 * scope, logs them and records an internal-error metric, so they never propagate as crashes of the
 * host app. Because the job is a supervisor, one failed child leaves the scope and other children
 * running.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.recorder.AcmRecorderFactory
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.scheduling.DefaultScheduler
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

/**
 * Shared [CoroutineScope] for all crash reporting work.
 *
 * Uses [SupervisorJob] so that a single child failure does not cancel siblings.
 * Includes a [CrashExceptionHandler] that logs and records any uncaught exception.
 */
object CrashScopes {
    /**
     * The scope is built once when the object is first used and never cancelled here, so every
     * launch in it shares the same job and handler.
     */
    val scope: CoroutineScope = CoroutineScope(
        SupervisorJob() +
                DefaultScheduler().io +
                CrashExceptionHandler(),
    )

    /**
     * Logs an uncaught crash-scope exception and records an internal-error
     * metric instead of rethrowing it.
     */
    private class CrashExceptionHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        // runCatching discards anything thrown while logging or recording, so a failing logger or
        // recorder factory cannot raise a second exception from the handler.
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            // If the handler itself throws, there is nowhere further to escalate,
            // so nothing is rethrown from here.
            runCatching {
                MolocoLogger.error("CrashReportingScopes", "Uncaught exception in crash-reporting scope", exception)
                // A new recorder and reporter are created for each handled exception rather than
                // held in a field.
                val recorder = AcmRecorderFactory.create()
                CrashMetricsReporter(recorder)
                    .reportInternalError(step = "coroutine_handler")
            }
        }
    }
}
