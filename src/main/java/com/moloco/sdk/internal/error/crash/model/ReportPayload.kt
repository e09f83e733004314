/*
 * The contexts of a crash report: the app, the device, the OS, the install and the session.
 */
package com.moloco.sdk.internal.error.crash.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each context sits under its own key: app, device, os, identifiers, session and bundle. All of
 * them are optional, so a missing one is null.
 */
@Serializable
data class ReportPayload(
    @SerialName("app") val appInfo: AppInfo? = null,
    @SerialName("device") val deviceInfo: DeviceInfo2? = null,
    @SerialName("os") val osInfo: OsInfo? = null,
    val identifiers: Identifiers? = null,
    @SerialName("session") val sessionInfo: SessionInfo? = null,
    @SerialName("bundle") val bundleInfo: BundleInfo? = null,
)

/**
 * The same AppInfo type also appears at the top level of CrashReport, under app.
 */
@Serializable
data class AppInfo(
    val bundleId: String? = null,
    val appName: String? = null,
    val appVersion: String? = null,
    val appBuild: String? = null,
    val appStartTime: String? = null,
    val sessionAndroid: String? = null,
)

/**
 * Fields have no SerialName, so they are written under their camelCase names, such as
 * deviceManufacturer.
 */
@Serializable
data class DeviceInfo2(
    val deviceManufacturer: String? = null,
    val deviceBrand: String? = null,
    val deviceModel: String? = null,
    val deviceArchitecture: String? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val deviceIsEmulator: Boolean? = null,
    val deviceLocale: String? = null,
    val memorySize: Long? = null,
    val diskSize: Long? = null,
)

@Serializable
data class OsInfo(
    val version: String? = null,
    val build: String? = null,
    val apiLevel: String? = null,
    val kernelVersion: String? = null,
)

/**
 * shortId and applicationStartTime are text, not numbers.
 */
@Serializable
data class SessionInfo(
    val id: String? = null,
    val shortId: String? = null,
    val applicationStartTime: String? = null,
)

/**
 * installId and idfv have matching fields in CrashContext.
 */
@Serializable
data class Identifiers(
    val installId: String? = null,
    val id: String? = null,
    val idfv: String? = null,
)
