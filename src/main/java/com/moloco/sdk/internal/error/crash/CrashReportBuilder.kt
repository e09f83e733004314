/*
 * Builds a crash report from a throwable, the thread it was thrown on, a CrashContext and a crash
 * time. createReport walks the cause chain with a depth limit and a cycle guard, turns each
 * throwable into a ThrowableInfo, then assembles the report from context fields and freshly
 * generated ids. convertStackTrace trims and reorders frames for both the exception entries and
 * the crashed-thread entry. The config supplier is called once per chain walk and once per stack
 * conversion, so the limits can differ between calls within one report.
 */
package com.moloco.sdk.internal.error.crash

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
import java.util.Collections
import java.util.IdentityHashMap
import java.util.Locale

/**
 * Converts a throwable, its thread, a [CrashContext] and a crash timestamp into a [CrashReport].
 */
class CrashReportBuilder(
    // Limits are read from the config on every report.
    private val configProvider: () -> CrashReportConfig = { CrashReportConfig() },
) : CrashFilter {

    /**
     * @param context [CrashContext] holding the app, device and OS details of the report.
     * @param timestampMillis crash time in milliseconds; the report stores it in seconds.
     */
    fun createReport(
        throwable: Throwable,
        crashedThread: Thread,
        context: CrashContext,
        timestampMillis: Long,
    ): CrashReport {
        // The timer covers only the chain walk and exception conversion, because processingTime is
        // computed before the report is assembled.
        val startTime = System.nanoTime()

        // 1. TRAVERSE THE EXCEPTION TREE
        // Collect exceptions by walking the cause chain (up to [maxExceptionDepth] levels),
        // then reverse so the innermost cause comes first.
        //
        // Safety against pathological inputs:
        // - `maxChainDepth` bounds iteration count.
        // - `visited` guards against `e.cause = e` style self-cycles.
        val throwables = mutableListOf<Throwable>()
        // The set compares by reference, so throwables that override equals still count as
        // distinct; add returns false on a repeat and ends the loop, e.g. A caused by B caused by
        // A collects only A and B.
        val visited = Collections.newSetFromMap(IdentityHashMap<Throwable, Boolean>())
        // If the configured depth is zero or negative the loop never runs and the report carries
        // an empty exception list.
        val maxChainDepth = configProvider().maxExceptionDepth
        var current: Throwable? = throwable
        while (current != null &&
            throwables.size < maxChainDepth &&
            visited.add(current)
        ) {
            throwables.add(current)
            current = current.cause
        }
        // asReversed is a reversed view over throwables, not a copy; for X caused by Y caused by Z
        // the chain is Z, Y, X, so the thrown throwable is always last.
        val chain = throwables.asReversed()

        // 2. BUILD EXCEPTION LIST
        val exceptionInfos = chain.mapIndexed { index, t ->
            val typeName = t.javaClass.simpleName.ifEmpty { t.javaClass.name }
            // The package is everything before the last dot: "com.foo.Bar" gives "com.foo", and
            // "Bar" gives the empty default, which ifEmpty turns into null.
            val packageName = t.javaClass.name.substringBeforeLast('.', "").ifEmpty { null }
            // Every entry gets the crashed thread's id, since the whole cause chain is reported
            // against that one thread.
            ThrowableInfo(
                type = typeName,
                // Classes in the default package have no module; send null instead of an empty string.
                module = packageName,
                reason = t.message,
                threadId = crashedThread.id,
                mechanism = if (index == chain.lastIndex) {
                    // Only the last entry, which is the throwable passed in, is marked as
                    // unhandled and caught by the uncaught-exception handler; its causes get no
                    // mechanism.
                    ExceptionMechanism(type = "UncaughtExceptionHandler", handled = false)
                } else null,
                stacktrace = convertStackTrace(t.stackTrace),
            )
        }

        // Nanoseconds become fractional milliseconds, e.g. 1_500_000 ns gives 1.5, later written
        // as "1.50 milliseconds".
        val processingTime = (System.nanoTime() - startTime) / 1_000_000.0

        // 3. ASSEMBLE REPORT
        return CrashReport(
            id = CrashIdGenerator.generateId(),
            timestamp = timestampMillis / 1000L,
            sessionID = context.sessionId,
            appInfo = AppInfo(
                sessionAndroid = context.sessionId,
            ),
            exception = ExceptionList(exceptionInfos),
            threads = ThreadsInfo(
                listOf(
                    ThreadInfo(
                        id = crashedThread.id,
                        crashed = true,
                        name = crashedThread.name,
                        stackTrace = convertStackTrace(throwable.stackTrace),
                    ),
                ),
            ),
            debugMeta = context.debugImageUuid?.takeIf { it.isNotBlank() }?.let { uuid ->
                DebugInfo(images = listOf(DebugImage(uuid = uuid)))
            },
            contexts = ReportPayload(
                bundleInfo = BundleInfo(
                    bundleId = context.bundleId,
                    bundleCFBundleName = context.appName,
                    bundleCFBundleShortVersionString = context.appVersion,
                    bundleCFBundleDisplayName = context.bundleDisplayName,
                    bundleCFBundleExecutable = context.bundleExecutable,
                ),
                deviceInfo = DeviceInfo2(
                    deviceModel = context.deviceModel,
                    deviceManufacturer = context.deviceManufacturer,
                    deviceArchitecture = context.deviceArchitecture,
                    deviceLocale = context.deviceLocale,
                    memorySize = context.totalMemory,
                    diskSize = context.totalStorage,
                    deviceIsEmulator = context.deviceIsEmulator,
                ),
                osInfo = OsInfo(
                    version = context.osVersion,
                    build = context.osBuild,
                    kernelVersion = context.osApiLevel,
                ),
                sessionInfo = SessionInfo(
                    applicationStartTime = context.sessionStartTime,
                ),
                identifiers = Identifiers(
                    id = CrashIdGenerator.generateId(),
                    // Cut to 16 characters.
                    idfv = CrashIdGenerator.generateId().take(16),
                ),
            ),
            tags = linkedMapOf(
                "platform" to "android",
                "OS" to "Android ${context.osVersion}",
                "App" to context.appName,
                "AppVersion" to context.appVersion,
                "BundleID" to context.bundleId,
                "appVersionMismatch" to "false",
            ),
            extra = buildMap {
                // idfa is added only when present, idfv only when not blank.
                context.idfa?.let { put("idfa", it) }
                // This is the context's own idfv, separate from the generated 16-character value
                // placed under identifiers.
                context.idfv?.takeIf { it.isNotBlank() }?.let { put("idfv", it) }
                put("regionFormat", context.regionFormat)
                put("lowPowerModeEnabled", context.lowPowerModeEnabled)
                put("pid", context.pid)
                // Locale.US keeps the decimal point a dot whatever the device locale, so 1.5 is
                // always written "1.50" rather than "1,50".
                put("processingTime", "%.2f milliseconds".format(Locale.US, processingTime))
            },
        )
    }

    companion object {
        const val flags: Int = 0
    }

    /**
     * Index 0 of a stack trace is the innermost call, so take keeps the frames nearest the throw;
     * with 100 frames and a limit of 50, frame 49 comes first and the throw site last. The result
     * is null rather than an empty StackTrace when the array is empty or the limit is zero or
     * below.
     */
    fun convertStackTrace(elements: Array<StackTraceElement>): StackTrace? =
        // Keeps at most the configured number of the most recent frames,
        // listed oldest first.
        elements.take(configProvider().maxStackFrames)
            .asReversed()
            .map { element ->
                StackFrame(
                    function = element.methodName,
                    module = element.className,
                    filename = element.fileName,
                    // Negative line numbers mean the line is unknown or the frame is native.
                    lineno = element.lineNumber.takeIf { it >= 0 },
                    nativeFrame = if (element.isNativeMethod) true else null,
                    inApp = SdkPackageMatcher.matchesSdkPackage(element.className),
                )
            }
            .takeIf { it.isNotEmpty() }
            ?.let { StackTrace(it) }
}
