/*
 * Turns ANR exit records into stored crash reports. recordAnrReports reads records from
 * exitInfoSource, keeps new ANRs above the stored watermark, parses each trace with
 * threadDumpParser, and builds a report only when the main thread has an SDK frame. Reports go to
 * crashWriter up to maxReports per call, each stored id is passed to onReportStored, and the
 * watermark then advances so processed records are not read again.
 */
package com.moloco.sdk.internal.error.crash.anr

import android.app.ActivityManager
import android.app.ApplicationExitInfo
import com.moloco.sdk.acm.MetricEvent
import com.moloco.sdk.internal.client_metrics_data.MetricType
import com.moloco.sdk.internal.error.crash.CrashMetricsReporter
import com.moloco.sdk.internal.error.crash.CrashReportConfig
import com.moloco.sdk.internal.error.crash.SdkPackageMatcher
import com.moloco.sdk.internal.error.crash.data.CrashReportRepository2
import com.moloco.sdk.internal.error.crash.model.AppInfo
import com.moloco.sdk.internal.error.crash.model.BundleInfo
import com.moloco.sdk.internal.error.crash.model.CrashContext
import com.moloco.sdk.internal.error.crash.model.CrashIdGenerator
import com.moloco.sdk.internal.error.crash.model.CrashReport
import com.moloco.sdk.internal.error.crash.model.DebugImage
import com.moloco.sdk.internal.error.crash.model.DebugInfo
import com.moloco.sdk.internal.error.crash.model.DeviceInfo2
import com.moloco.sdk.internal.error.crash.model.ExceptionList
import com.moloco.sdk.internal.error.crash.model.ExceptionMechanism
import com.moloco.sdk.internal.error.crash.model.Identifiers
import com.moloco.sdk.internal.error.crash.model.OsInfo
import com.moloco.sdk.internal.error.crash.model.ReportPayload
import com.moloco.sdk.internal.error.crash.model.SessionInfo
import com.moloco.sdk.internal.error.crash.model.StackFrame
import com.moloco.sdk.internal.error.crash.model.StackTrace
import com.moloco.sdk.internal.error.crash.model.ThreadInfo
import com.moloco.sdk.internal.error.crash.model.ThreadsInfo
import com.moloco.sdk.internal.error.crash.model.ThrowableInfo
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Converts platform [ExitInfoRecord]s into persisted [CrashReport]s: watermark filtering, main-thread
 * parsing, ordering, and burst/stale guards.
 */
internal class AnrCollector(
    private val exitInfoSource: AnrReporter,
    private val watermarkStore: AnrListener,
    private val threadDumpParser: ThreadDumpParser,
    private val crashWriter: CrashReportRepository2,
    private val metricsRecorder: CrashMetricsReporter,
    private val clock: () -> Long = System::currentTimeMillis,
    private val configProvider: () -> CrashReportConfig = { CrashReportConfig() },
) {
    /** Constants used by [AnrCollector]. */
    internal companion object {
        /**
         * Both the empty-result return value and the starting count of written reports.
         */
        const val DEFAULT_INDEX = 0
    }

    fun recordAnrReports(
        crashContext: CrashContext,
        reportingUrl: String,
        onReportStored: (storedId: Long, reportId: String) -> Unit,
    ): Int {
        // Returns how many reports were stored, which can be fewer than the ANRs detected; this
        // one clock reading serves both the age cutoff and the value passed to insertReport.
        val boot = clock()
        val lastWatermark = watermarkStore.getWatermark()

        val infos = exitInfoSource.readExitInfos()
        // Only ANR records strictly newer than the watermark pass, so one stamped exactly at the
        // watermark is never reported; survivors are ordered by AnrEventComparator before
        // processing.
        val sortedRecords = infos.filter { it.reason == ApplicationExitInfo.REASON_ANR }
            .filter { it.timestamp > lastWatermark }
            // Ignore records older than 90 days.
            .filter { it.timestamp > boot - 7_776_000_000L }
            .let { candidates -> candidates.sortedWith(AnrEventComparator()) }
        // Returning here leaves the stored watermark untouched.
        if (sortedRecords.isEmpty()) return DEFAULT_INDEX

        var newWatermark = lastWatermark
        var writtenCount = DEFAULT_INDEX

        for (record in sortedRecords) {
            // A record without a trace stream yields no report, yet the loop still moves the
            // watermark past it.
            val anrReport = record.traceStream
                ?.let { stream ->
                    val currentEventTimestamp = record.timestamp
                    // use closes the stream after reading, and the whole dump is held in memory as
                    // one UTF-8 string.
                    val dump = stream.use { input -> input.readBytes().toString(Charsets.UTF_8) }
                    val threads = threadDumpParser.parse(dump)
                    // Reports need a thread named exactly main; without one, or when none of its
                    // frames match SdkPackageMatcher, the record is skipped but still passed by
                    // the watermark.
                    val main = threads.firstOrNull { it.name == "main" } ?: return@let null
                    if (main.frames.none { SdkPackageMatcher
                            .matchesSdkPackage(it
                                .className) }) return@let null

                    // Formats the event time in UTC, so the text ends in Z regardless of the
                    // device zone; the same text fills crashWindowBegin and crashWindowEnd.
                    val iso = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
                        .apply { timeZone = TimeZone.getTimeZone("UTC") }
                        .format(java.util.Date(currentEventTimestamp))
                    val id = CrashIdGenerator.generateId()
                    // Report time is in whole seconds: 1_234_567 ms becomes 1234.
                    val crashtime = currentEventTimestamp / 1000L

                    // The single exception carries the main thread's id and stack, with the record
                    // description as message when present.
                    val exceptions = ExceptionList(
                        listOf(
                            ThrowableInfo(
                                type = "ApplicationNotResponding",
                                reason = record.description ?: "Application Not Responding",
                                threadId = main.tid,
                                mechanism = ExceptionMechanism("AppExitInfo", handled = false),
                                stacktrace = buildStackTrace(main),
                            ),
                        ),
                    )

                    // Main comes first, then other threads that have frames in dump order, cut to
                    // maxThreads; identity checks keep main from appearing twice even if another
                    // thread shares its name. With maxThreads 3, main plus the first two
                    // qualifying threads remain.
                    val threadsInfo = ThreadsInfo(
                        (listOf(main) + threads.filter { it !== main && it.frames.isNotEmpty() })
                            .take(configProvider().maxThreads)
                            .map { thr -> ThreadInfo(thr.tid, thr === main, thr.name, buildStackTrace(thr)) },
                    )

                    // Debug meta is attached only when debugImageId is non-null and not blank;
                    // otherwise it stays null.
                    val debugInfo = crashContext.debugImageUuid
                        ?.takeUnless { it.isBlank() }
                        ?.let { DebugInfo(listOf(DebugImage(uuid = it))) }

                    // SessionInfo gets two fresh generated ids, the second cut to 16 characters;
                    // the reportingUrl argument is only passed to insertReport.
                    val payload = ReportPayload(
                        AppInfo(
                            crashContext.bundleId,
                            crashContext.appName,
                            crashContext.appVersion,
                            crashContext.appBuild,
                            crashContext.sessionStartTime,
                        ),
                        DeviceInfo2(
                            crashContext.deviceManufacturer,
                            crashContext.deviceBrand,
                            crashContext.deviceModel,
                            crashContext.deviceArchitecture,
                            crashContext.screenWidth,
                            crashContext.screenHeight,
                            crashContext.deviceIsEmulator,
                        ),
                        OsInfo(
                            version = crashContext.osVersion,
                            build = crashContext.osBuild,
                            apiLevel = crashContext.osApiLevel,
                        ),
                        Identifiers(installId = crashContext.installId),
                        SessionInfo(CrashIdGenerator.generateId(), CrashIdGenerator.generateId().take(16)),
                    )

                    val tags = linkedMapOf(
                        "platform" to "android",
                        "OS" to "Android ${crashContext.osVersion}",
                        "App" to crashContext.appName,
                        "AppVersion" to crashContext.appVersion,
                        "BundleID" to crashContext.bundleId,
                        "appVersionMismatch" to "false",
                    )

                    // idfa is added whenever non-null, even if blank, while idfv is added only
                    // when not blank; the other keys are always present.
                    val extraUser = buildMap {
                        crashContext.idfa?.let { put("idfa", it) }
                        crashContext.idfv?.takeUnless { it.isBlank() }?.let { put("idfv", it) }
                        put("regionFormat", crashContext.regionFormat)
                        put("lowPowerModeEnabled", crashContext.lowPowerModeEnabled)
                        put("pid", crashContext.pid)
                        put("crashWindowBegin", iso)
                        put("crashWindowEnd", iso)
                        // Lower importance values are more foreground, so 100
                        // (IMPORTANCE_FOREGROUND) gives "true" and 125, a foreground service,
                        // gives "false".
                        put(
                            "anrForeground",
                            (record.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND).toString(),
                        )
                    }

                    CrashReport(
                        id = id,
                        timestamp = crashtime,
                        release = crashContext.sdkVersion,
                        sdk = BundleInfo(version = crashContext.sdkVersion),
                        exception = exceptions,
                        threads = threadsInfo,
                        debugMeta = debugInfo,
                        contexts = payload,
                        tags = tags,
                        extra = extraUser,
                    )
                }

            if (anrReport != null) {
                // The detection metric is recorded for every built report, including ones past the
                // maxReports cap, and any failure from it is ignored.
                try {
                    metricsRecorder.recorder.record(metric = MetricEvent(metricName = MetricType.MolocoAnrDetected.value))
                } catch (_: Throwable) {}

                // configProvider is read again for each report; reports beyond the cap are dropped
                // but their records still advance the watermark.
                if (writtenCount < configProvider().maxReports) {
                    // A null result from insertReport stops the loop before this record's
                    // watermark is set, so it and all later records are retried on the next call.
                    val stored = crashWriter
                        .insertReport(
                            anrReport,
                            crashContext.appVersion,
                            reportingUrl,
                            boot,
                        )
                        ?: break
                    // The callback runs only after a successful insert, with the stored id and the
                    // report's own id.
                    onReportStored(stored, anrReport.id)
                    writtenCount += 1
                }
            }

            // The watermark takes each processed record's timestamp in turn, so it ends at the
            // last record reached in comparator order.
            newWatermark = record.timestamp
        }
        // The store is read again and written only on a strict increase, so the watermark never
        // moves backward.
        if (newWatermark > watermarkStore.getWatermark()) watermarkStore.updateWatermark(newWatermark)
        return writtenCount
    }

    // Reversing the dump's frame order and then taking the last maxFrames keeps the frames listed
    // first in the dump, now placed last: frames a, b, c, d with maxFrames 2 give b, a. inApp
    // marks frames whose class matches SdkPackageMatcher.
    private fun buildStackTrace(thread: ThreadDumpParser.ParsedThread): StackTrace {
        val frames = thread.frames
            .mapTo(ArrayList(thread.frames.size)) { frame ->
                StackFrame(
                    function = frame.methodName,
                    module = frame.className,
                    filename = frame.fileName,
                    lineno = frame.lineNumber,
                    inApp = SdkPackageMatcher.matchesSdkPackage(frame.className),
                )
            }
            .asReversed()
            .takeLast(configProvider().maxFrames)
        return StackTrace(frames)
    }
}
