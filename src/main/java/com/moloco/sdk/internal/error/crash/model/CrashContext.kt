/*
 * What a crash report says about the app, the device and the session besides the crash itself.
 */
package com.moloco.sdk.internal.error.crash.model

/**
 * Non-null strings default to empty, and lowPowerModeEnabled is the text "false" rather than a
 * Boolean. crashContextOf fills the package, app name, version, device model, manufacturer and
 * brand, OS version, build and API level, and pid. Everything else keeps its default, so session,
 * memory, screen and identifier fields stay null or empty.
 */
data class CrashContext(
    val sessionId: String = "",
    val debugImageUuid: String? = null,
    val bundleId: String = "",
    val appName: String = "",
    val appVersion: String = "",
    val appBuild: String? = null,
    val bundleDisplayName: String? = null,
    val bundleExecutable: String? = null,
    val deviceModel: String? = null,
    val deviceManufacturer: String? = null,
    val deviceBrand: String? = null,
    val deviceArchitecture: String? = null,
    val deviceLocale: String? = null,
    val totalMemory: Long? = null,
    val totalStorage: Long? = null,
    val deviceIsEmulator: Boolean? = null,
    val screenWidth: Int? = null,
    val screenHeight: Int? = null,
    val osVersion: String = "",
    val osBuild: String? = null,
    val osApiLevel: String? = null,
    val sessionStartTime: String? = null,
    val installId: String? = null,
    val sdkVersion: String? = null,
    val idfa: String? = null,
    val idfv: String? = null,
    val regionFormat: String = "",
    val lowPowerModeEnabled: String = "false",
    val pid: String = "",
)
