/*
 * Gathers a one-off snapshot of device, app and ad identifiers for an SDK payload: build fields,
 * app version, estimated boot time, screen size and density, advertising ID with its
 * limit-ad-tracking flag, app set ID and a persisted vuid. collectDeviceInfo drives everything,
 * awaiting the advertising and app set lookups in turn and calling the companion screen-size
 * helper. Each source is wrapped so a failure is logged and becomes an empty string, zero or null
 * instead of an exception. The vuid is shared state in SdkPreferences: created once, then reused
 * by every later call.
 */
package unnamed

import android.content.Context
import android.os.Build
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.tasks.Tasks
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

internal class DeviceInfoCollector {

    companion object {
        /**
         * Fallback value for screen sides and boot time when their lookups throw.
         */
        const val ZERO = 0

        /** Map network type ID to name using reflection over TelephonyManager's NETWORK_TYPE_ constants. */
        fun getNetworkTypeName(networkType: Int): String {
            // Scans TelephonyManager's int fields named NETWORK_TYPE_* and returns the first whose
            // static value equals networkType; an unmatched value such as 99 yields
            // "NETWORK_TYPE_UNKNOWN_99". If two constants share a value, whichever declaredFields
            // lists first wins.
            return try {
                val tmClass = TelephonyManager::class.java
                tmClass.declaredFields
                    .filter { field ->
                        field.name.startsWith("NETWORK_TYPE_") && field.type == Int::class.javaPrimitiveType
                    }
                    .firstNotNullOfOrNull { field ->
                        try {
                            // getInt(null) reads a static field; a field that can't be read this
                            // way throws and is skipped by returning null.
                            if (field.getInt(null) == networkType) field.name else null
                        } catch (_: Exception) {
                            null
                        }
                    }
                    ?: "NETWORK_TYPE_UNKNOWN_$networkType"
            } catch (e: Exception) {
                VelocityLogger.logInfo("DeviceToken", "getNetworkTypeName: ${e.message}")
                "NETWORK_TYPE_UNKNOWN_$networkType"
            }
        }

        /** Screen size: WindowMetrics (API 30+) or getRealMetrics; falls back to resource display metrics for non-positive sizes. */
        fun getScreenSize(context: Context): Pair<Int, Int> {
            // A null or non-WindowManager service skips straight to the resource metrics fallback.
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
            if (wm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // Uses the largest bounds a window could take, not the current window's size.
                    val bounds = wm.maximumWindowMetrics.bounds
                    if (bounds.width() > 0 && bounds.height() > 0) {
                        return Pair(bounds.width(), bounds.height())
                    }
                } else {
                    val dm = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    wm.defaultDisplay.getRealMetrics(dm)
                    if (dm.widthPixels > 0 && dm.heightPixels > 0) {
                        return Pair(dm.widthPixels, dm.heightPixels)
                    }
                }
            }
            // Reached when there is no WindowManager or it reported a zero or negative side.
            val dm = context.resources.displayMetrics
            return Pair(dm.widthPixels, dm.heightPixels)
        }
    }

    /**
     * Collects static device info.
     */
    suspend fun collectDeviceInfo(context: Context): StaticDeviceData {
        val appInfoProvider = AppInfoProvider(context)
        val advertisingIdInfo = getAdvertisingIdInfo(context)
        // Orders the sides so first is always the shorter one, whatever the orientation: 2400x1080
        // becomes 1080 to 2400. Any exception gives 0 to 0.
        val screenSize = try {
            val (w, h) = getScreenSize(context)
            minOf(w, h) to maxOf(w, h)
        } catch (e: Exception) {
            VelocityLogger.logInfo("DeviceToken", "getScreenSize: ${e.message}")
            ZERO to ZERO
        }

        val osVersion = Build.VERSION.RELEASE
        val apiLevel = Build.VERSION.SDK_INT
        val manufacturer = Build.MANUFACTURER
        val model = Build.MODEL
        val appVersion: String = try {
            // A null app info or null versionName both become an empty string.
            appInfoProvider.getAppInfo()?.versionName ?: ""
        } catch (e: Exception) {
            VelocityLogger.logInfo("AppInfo", "Failed to get version name: ${e.message}")
            ""
        }
        val bootTimeMs = try {
            // Estimates boot time as current wall-clock time minus time since boot, so a
            // wall-clock change moves the result.
            System.currentTimeMillis() - SystemClock.elapsedRealtime()
        } catch (e: Exception) {
            VelocityLogger.logInfo("DeviceToken", "getBootTime: ${e.message}")
            ZERO.toLong()
        }

        val advertisingId = advertisingIdInfo?.id
        val appSetId = getAppSetId(context)
        // With no advertising info, whether from timeout or error, limit ad tracking is reported
        // as true.
        val limitAdTracking = advertisingIdInfo?.isLimitAdTrackingEnabled ?: true

        // Reuse the stored vuid, or create and store a new one
        var vuid = SdkPreferences.getString("velocity_vuid")
        // An empty stored vuid counts as missing and is replaced, so the key always ends up
        // holding a non-empty value.
        if (vuid.isNullOrEmpty()) {
            vuid = UUID.randomUUID().toString()
            SdkPreferences.putString("velocity_vuid", vuid)
        }

        val displayDensity = try {
            context.resources.displayMetrics.density
        } catch (e: Exception) {
            VelocityLogger.logInfo("DeviceToken", "getDisplayDensity: ${e.message}")
            0f
        }

        return StaticDeviceData(
            osName = "android",
            osVersion = osVersion,
            apiLevel = apiLevel,
            manufacturer = manufacturer,
            model = model,
            appVersion = appVersion,
            bootTimeMs = bootTimeMs,
            deviceIdMd5 = advertisingId,
            appSetIdMd5 = appSetId,
            limitAdTracking = limitAdTracking,
            vuid = vuid,
            screenWidth = screenSize.first,
            screenHeight = screenSize.second,
            displayDensity = displayDensity
        )
    }

    suspend fun getAdvertisingIdInfo(context: Context): AdvertisingIdClient.Info? {
        return try {
            // Returns null when the lookup runs past 1000 ms; thrown exceptions are logged and
            // also give null.
            withTimeoutOrNull(1000L) {
                runInterruptible(Dispatchers.IO) {
                    AdvertisingIdClient.getAdvertisingIdInfo(context)
                }
            }
        } catch (e: Exception) {
            VelocityLogger.logInfo("DeviceToken", "getAdvertisingIdInfo: ${e.message}")
            null
        }
    }

    suspend fun getAppSetId(context: Context): String? =
        try {
            // Tasks.await blocks its thread until the task finishes, so it runs on the IO
            // dispatcher; a failed task throws, which is caught and returns null.
            withContext(Dispatchers.IO) {
                Tasks.await(AppSet.getClient(context).appSetIdInfo).id
            }
        } catch (e: Exception) {
            VelocityLogger.logInfo("DeviceToken", "getAppSetId: ${e.message}")
            null
        }
}
