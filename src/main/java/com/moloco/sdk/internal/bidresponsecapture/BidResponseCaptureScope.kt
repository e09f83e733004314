/*
 * Provides one process-wide coroutine scope for uploads, created when the object is first
 * accessed. Work runs on the IO dispatcher under a supervisor job with a logging exception
 * handler. Nothing here cancels the scope, so it stays usable for the life of the process.
 */
package com.moloco.sdk.internal.bidresponsecapture

import com.moloco.sdk.internal.scheduling.DefaultScheduler
import com.moloco.sdk.internal.MolocoLogger
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

/**
 * A self-contained, SDK-owned coroutine scope for the debug bid-response upload:
 *  - it is not parented to any other scope,
 *  - it has its own exception handler, which logs and swallows anything that escapes,
 *  - [SupervisorJob] isolates one failed upload from subsequent ones.
 */
internal object BidResponseCaptureScope {
    val scope: CoroutineScope

    init {
        // The handler catches failures from logging too, so handling an exception never throws a
        // second one.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            try {
                MolocoLogger.error(
                    "BidResponseCaptureScope",
                    "Uncaught exception in bid response capture scope",
                    exception
                )
            } catch (inner: Throwable) {
                // Drop
            }
        }
        val job = SupervisorJob()
        DefaultScheduler()
        scope = CoroutineScope(Dispatchers.IO + job + exceptionHandler)
    }
}
