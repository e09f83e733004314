/*
 * A crash report as a Sentry event: the exceptions, the threads and the context of one crash or
 * ANR. It is stored as its JSON and sent as the event item of an envelope.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * SerialName gives the snake_case keys of a Sentry event: id is written as event_id and sessionID
 * as session_id. Properties without SerialName keep their Kotlin names as keys.
 */
@Serializable
data class CrashReport(
    @SerialName("event_id") val id: String,
    val timestamp: Long,
    val release: String? = null,
    val sdk: BundleInfo? = null,
    val exception: ExceptionList,
    val threads: ThreadsInfo? = null,
    @SerialName("debug_meta") val debugMeta: DebugInfo? = null,
    val contexts: ReportPayload? = null,
    val tags: Map<String, String> = emptyMap(),
    val extra: Map<String, String> = emptyMap(),
    @SerialName("session_id") val sessionID: String? = null,
    @SerialName("app") val appInfo: AppInfo? = null,
)

/**
 * Sentry keeps exceptions in an object holding a values list, not in a bare list.
 */
@Serializable
data class ExceptionList(val values: List<ThrowableInfo>)

/**
 * reason is written under the key value. A mechanism with handled false marks the exception as
 * unhandled.
 */
@Serializable
data class ThrowableInfo(
    val type: String,
    val module: String? = null,
    @SerialName("value") val reason: String? = null,
    @SerialName("thread_id") val threadId: Long? = null,
    val mechanism: ExceptionMechanism? = null,
    val stacktrace: StackTrace? = null,
)

@Serializable
data class ExceptionMechanism(val type: String, val handled: Boolean)

@Serializable
data class StackTrace(val frames: List<StackFrame>)

/**
 * inApp defaults to false, so a frame counts as app code only when it is set. nativeFrame is
 * written as native.
 */
@Serializable
data class StackFrame(
    val function: String,
    val module: String,
    val filename: String? = null,
    val lineno: Int? = null,
    @SerialName("native") val nativeFrame: Boolean? = null,
    @SerialName("in_app") val inApp: Boolean = false,
)

@Serializable
data class ThreadsInfo(val values: List<ThreadInfo>)

/**
 * crashed marks the thread the crash or ANR came from.
 */
@Serializable
data class ThreadInfo(
    val id: Long,
    val crashed: Boolean,
    val name: String,
    @SerialName("stacktrace") val stackTrace: StackTrace? = null,
)

@Serializable
data class DebugInfo(val images: List<DebugImage>)

/**
 * type defaults to proguard, the Sentry debug image kind that names a mapping file by uuid.
 */
@Serializable
data class DebugImage(val uuid: String, val type: String = "proguard")

/**
 * name defaults to moloco-sdk-android. The bundleCF fields have no SerialName, so they are written
 * under their Kotlin names.
 */
@Serializable
data class BundleInfo(
    val name: String = "moloco-sdk-android",
    val version: String? = null,
    val bundleId: String? = null,
    val bundleCFBundleName: String? = null,
    val bundleCFBundleShortVersionString: String? = null,
    val bundleCFBundleDisplayName: String? = null,
    val bundleCFBundleExecutable: String? = null,
)
