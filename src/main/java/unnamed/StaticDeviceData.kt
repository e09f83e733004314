/*
 * Device and app values that do not change while the app runs, captured once at init by
 * DeviceInfoCollector and reused in every device token.
 */
package unnamed

internal data class StaticDeviceData(
    val osName: String,
    val osVersion: String,
    val apiLevel: Int,
    val manufacturer: String,
    val model: String,
    val appVersion: String,
    val bootTimeMs: Long,
    val deviceIdMd5: String?,
    val appSetIdMd5: String?,
    val limitAdTracking: Boolean,
    val vuid: String,
    val screenWidth: Int,
    val screenHeight: Int,
    val displayDensity: Float,
)
