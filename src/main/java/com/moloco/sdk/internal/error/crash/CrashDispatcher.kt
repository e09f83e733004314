/*
 * Decides whether a crash came from SDK code by scanning the stack frames of the throwable and
 * each of its causes for an SDK package name. On the first match it logs, records a CrashDetected
 * metric and, if the api is an ErrorReportingApiImpl, calls onCrash with the original top-level
 * throwable, not the matching cause. If no frame matches, it only logs an app crash.
 */
package com.moloco.sdk.internal.error.crash

import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.acm.recorder.AcmRecorder
import com.moloco.sdk.internal.MolocoLogger
import com.moloco.sdk.internal.client_metrics_data.MetricType
import com.moloco.sdk.internal.error.api.ErrorApi
import com.moloco.sdk.internal.error.api.ErrorReportingApiImpl
import java.util.Collections
import java.util.IdentityHashMap

/**
 * [CrashReporter] implementation: walks the throwable's cause chain for each [CrashFilter] and, when a
 * stack frame belongs to an SDK package, records a crash metric and reports the crash.
 */
internal class CrashDispatcher(
    private val filters: List<CrashFilter>,
    private val api: ErrorApi,
    private val recorder: AcmRecorder,
) : CrashReporter {

    // Per-dispatch cycle guard: throwable.cause can cycle, so each dispatch tracks the causes already
    // walked and bails on a repeat or once a hard depth cap is reached.
    override fun dispatch(throwable: Throwable) {
        var isSDK = false
        // One cause-chain walk runs for each entry in filters. With an empty list no walk happens,
        // so the crash is logged as an app crash.
        for (sdkFilter in filters) {
            var depth = 0
            // The set compares by identity, so throwables that are equal but distinct are still
            // both walked. A cycle such as A → B → A stops when A comes up again, because add
            // returns false.
            val seen: MutableSet<Throwable> = Collections.newSetFromMap(IdentityHashMap())
            var cause: Throwable? = throwable
            // depth is compared before it is incremented, so with a cap of 20 only depths 0 to 19
            // pass, and at most twenty throwables are scanned.
            while (cause != null && depth++ < MAX_CHAIN_DEPTH && seen.add(cause)) {
                for (sdkStackTrace in cause.stackTrace) {
                    if (SdkPackageMatcher.matchesSdkPackage(sdkStackTrace.className)) {
                        isSDK = true
                        MolocoLogger.error("MolocoSDKExceptionFilter", "SDK detected in stacktrace")
                        recorder.record(MetricEvent(MetricType.CrashDetected.value))
                        if (api is ErrorReportingApiImpl) {
                            api.onCrash(throwable)
                        }
                        // Scanning stops at the first matching frame, so the metric and the report
                        // happen only once per dispatch.
                        break
                    }
                }
                if (isSDK) {
                    break
                }
                cause = cause.cause
            }
            if (isSDK) {
                break
            }
        }
        if (!isSDK) {
            // No SDK frame was found in the stack trace: only log that the app crashed.
            MolocoLogger.error("CrashHandlerService", "App Crashed")
        }
    }

    private companion object {
        // Protective cap against pathologically deep or (defensively) cyclic cause chains.
        private const val MAX_CHAIN_DEPTH = 20
    }
}
