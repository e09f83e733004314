/*
 * Builds a device token by combining cached static device data with values read fresh on every
 * call: battery, network, location, volume, consent flags and SIM details. captureStaticData must
 * run first, because it sets appContext and staticData. Until both are set, buildDeviceToken
 * returns null. If staticData is missing, buildDeviceToken launches one background recapture, and
 * initStarted makes sure only one is in flight. getDeviceTokenJson serializes the token with its
 * top-level keys sorted. Each dynamic read is wrapped so that a failure logs and falls back to
 * null, 0, false or "none" instead of aborting the token.
 */
package unnamed

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.media.AudioManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.StatFs
import android.telephony.TelephonyManager
import com.google.gson.JsonElement
import io.meltavan.sdk.tools.GsonProvider
import java.net.NetworkInterface
import java.util.TreeMap
import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Manages device token data collection.
 * Static data: captured by captureStaticData() and cached.
 * Dynamic data: collected at each buildDeviceToken() call and injected into the token only.
 */
internal object DeviceTokenManager {

    /**
     * Runs on the Default dispatcher with a SupervisorJob, so one failed recapture coroutine does
     * not cancel other coroutines launched in this scope.
     */
    @Volatile private var scope = CoroutineScope(Dispatchers.Default + SupervisorJob())
    private val deviceInfoHelper = DeviceInfoCollector()

    /**
     * Assigned only when captureStaticData succeeds, so a failed recapture keeps the last good
     * value; while it is null, buildDeviceToken returns null.
     */
    @Volatile var staticData: StaticDeviceData? = null
        private set

    /**
     * Application context set by captureStaticData and used by buildDeviceToken for every
     * preference, permission and system-service lookup.
     */
    @Volatile var appContext: Context? = null

    /**
     * Guards the auto-recapture so concurrent buildDeviceToken calls launch at most one; it is
     * cleared in captureStaticData's finally block or when no context is available.
     */
    private val initStarted = AtomicBoolean(false)

    /**
     * Copies the top-level JSON entries into a TreeMap so keys are emitted in lexicographic order,
     * which makes the output independent of TokenData's field order; nested objects keep their own
     * order.
     */
    fun getDeviceTokenJson(): String? {
        val token = buildDeviceToken() ?: return null
        val gson = GsonProvider.gson
        val sorted = gson.toJsonTree(token).asJsonObject.entrySet()
            .associateTo(TreeMap<String, JsonElement>()) { it.key to it.value }
        return gson.toJson(sorted)
    }

    /**
     * Returns null when static data or the context is missing, otherwise a TokenData mixing the
     * cached fields with values read during this call.
     */
    fun buildDeviceToken(): TokenData? {
        val data = staticData
        if (data == null) {
            // Only the caller that flips the flag from false to true launches the recapture; every
            // other caller returns null at once.
            if (initStarted.compareAndSet(false, true)) {
                val ctx = appContext ?: run {
                    // Clears the flag so a later call can retry once a context has been set.
                    initStarted.set(false)
                    VelocityLogger.logInfo("DeviceTokenManager", "DeviceTokenManager auto-reinit skipped: no Context available")
                    return null
                }
                scope.launch { captureStaticData(ctx, "auto-reinit after scope cancel") }
            }
            return null
        }

        val context = appContext ?: return null

        // GDPR applies flag may be stored as an Int (0/1) or a Boolean
        val gdprApplies: Boolean? = try {
            // Reads the app's default shared-preferences file and accepts the flag as an Int or a
            // Boolean: 1 gives true, 0 gives false, and 2, a string or a missing key gives null.
            when (val value = context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE).all["IABTCF_gdprApplies"]) {
                is Int -> when (value) {
                    0 -> false
                    1 -> true
                    else -> null
                }
                is Boolean -> value
                else -> null
            }
        } catch (e: Exception) {
            VelocityLogger.logError("ConsentDataProvider", "Failed to read GDPR applies flag: ${e.message}", e)
            null
        }
        val consent = ConsentDataProvider.ConsentData(
            gdprApplies,
            ConsentDataProvider.readPreferenceString(context, "IABTCF_TCString", "TCF Consent String"),
            ConsentDataProvider.readPreferenceString(context, "IABTCF_AddtlConsent", "TCF Additional Consent")
        )

        // User agent — refreshed in the background once the cached value is outside the refresh window
        val applicationContext = context.applicationContext
        // The default of 168 hours is 7 × 24, so the user agent is refreshed roughly weekly unless
        // remote config overrides it.
        val refreshHours = RemoteConfig.instance.getLong("userAgentRefreshHours", 168L)
        val userAgent = SdkPreferences.getString("velocity_user_agent")
        val fetchedAt = SdkPreferences.preferences?.getLong("velocity_user_agent_fetched_at_ms", 0L) ?: 0L
        // The fetch runs asynchronously, so this token carries the userAgent read above. The
        // compareAndSet on a flag shared with captureStaticData keeps concurrent callers from
        // starting a second fetch.
        if (!TimeUtils.isWithinHours(refreshHours, fetchedAt) &&
            UserAgentProvider.fetchInProgress.compareAndSet(false, true)
        ) {
            val fetchScope = UserAgentProvider.scope
            fetchScope.launch { UserAgentProvider.fetchUserAgent(applicationContext, userAgent ?: "") }
        }

        // Location — only collected when permission is already granted
        var latitude: Double? = null
        var longitude: Double? = null
        var locationAccuracy: Float? = null
        // Only the last known fix is read and no new location request is made. With fine
        // permission GPS is tried first and network is the fallback; with only coarse permission
        // just network is used.
        val hasFine = context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
        val hasCoarse = context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        if (hasFine || hasCoarse) {
            try {
                val lm = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                if (lm != null) {
                    val loc = when {
                        hasFine ->
                            lm.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                                ?: lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                        else ->
                            lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                    // With no cached fix, latitude, longitude and accuracy all stay null.
                    if (loc != null) {
                        latitude = loc.latitude
                        longitude = loc.longitude
                        locationAccuracy = loc.accuracy
                    }
                }
            } catch (e: Exception) {
                VelocityLogger.logError("DeviceToken", "getLocation: ${e.message}", e)
            }
        }

        // VPN — network capabilities check, falling back to network interface names
        val vpnState = try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val activeNetwork = cm?.activeNetwork
            val caps = cm?.getNetworkCapabilities(activeNetwork)
            // If the capabilities are null or lack the VPN transport, the check falls back to
            // interface names; any exception reports false.
            if (caps?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) true else hasVpnInterface()
        } catch (e: Exception) {
            VelocityLogger.logError("DeviceToken", "Error detecting VPN status: ${e.message}", e)
            false
        }

        val enabled = FeatureFlags.enabledFlag
        val loggingFlag = FeatureFlags.loggingFlag

        val volumeLevel = try {
            val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
            if (audioManager != null) {
                val current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
                val max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
                // The music stream volume becomes a percentage, truncated: current 7 of max 15
                // gives 46. A max of 0 gives 0 to avoid dividing by zero.
                if (max > 0) ((current.toFloat() / max) * 100).toInt() else 0
            } else 0
        } catch (e: Exception) {
            VelocityLogger.logError("DeviceToken", "getVolumeLevel: ${e.message}", e)
            0
        }

        val timezone = try { java.util.TimeZone.getDefault().id } catch (_: Exception) { "UTC" }

        val simOp = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.simOperatorName?.ifEmpty { null }
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "SimOperator: ${e.message}", e); null }

        val mnc = try {
            val op = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
            // simOperator is the MCC followed by the MNC, so "310260" gives an MNC of "260" and
            // "23415" gives "15"; any other length gives null.
            when (op?.length) { 5, 6 -> op?.substring(3); else -> null }
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getMobileNetworkCode: ${e.message}", e); null }

        val mcc = try {
            val op = (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.simOperator
            // The first three characters are the MCC, so "310260" gives "310"; strings shorter
            // than three characters give null.
            op?.takeIf { it.length >= 3 }?.take(3)
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getMobileCountryCode: ${e.message}", e); null }

        val freeDiskSize = try {
            val stat = StatFs(Environment.getDataDirectory().path)
            // Free bytes on the data partition are available blocks times block size; for example
            // 1,000 blocks of 4,096 bytes give 4,096,000.
            stat.availableBlocksLong * stat.blockSizeLong
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getDiskFreeSize: ${e.message}", e); 0L }

        val connType = try {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
            val caps = cm?.getNetworkCapabilities(cm.activeNetwork)
            // The first matching transport wins, so a network that reports both Wi-Fi and cellular
            // is labeled "wifi"; null capabilities give "none".
            when {
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) == true -> "wifi"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) == true -> "cellular"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) == true -> "ethernet"
                caps?.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) == true -> "bluetooth"
                else -> "none"
            }
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getConnectionType: ${e.message}", e); "none" }

        val networkType = try {
            // dataNetworkType is read only with READ_PHONE_STATE granted; without it the value is
            // null.
            if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)?.let {
                    DeviceInfoCollector.getNetworkTypeName(it.dataNetworkType)
                }
            } else null
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getCellularNetworkType: ${e.message}", e); null }

        val carrierName = try {
            (context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager)
                ?.networkOperatorName?.ifEmpty { null }
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getCarrier: ${e.message}", e); null }

        val batteryLevel = try {
            // Registering a null receiver for ACTION_BATTERY_CHANGED returns the last sticky
            // battery intent without subscribing. For example, level 45 of scale 100 gives 45 and
            // level 1 of scale 2 gives 50; missing extras give 0.
            val intent = context.registerReceiver(null, android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED))
            val level = intent?.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1) ?: -1
            val scale = intent?.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1) ?: -1
            if (level >= 0 && scale > 0) ((level.toFloat() / scale) * 100).toInt() else 0
        } catch (e: Exception) { VelocityLogger.logError("DeviceToken", "getBatteryLevel: ${e.message}", e); 0 }

        // The arguments are positional, so their order must match the TokenData constructor
        // exactly.
        return TokenData(
            data.apiLevel,
            data.appVersion,
            data.appSetIdMd5,
            batteryLevel,
            data.bootTimeMs,
            carrierName,
            networkType,
            connType,
            loggingFlag,
            enabled,
            freeDiskSize,
            data.deviceIdMd5,
            data.limitAdTracking,
            data.manufacturer,
            mcc,
            mnc,
            data.model,
            data.osName,
            data.osVersion,
            simOp,
            consent.tcAdditional,
            consent.tcString,
            consent.gdprApplies,
            timezone,
            volumeLevel,
            vpnState,
            data.vuid,
            data.screenWidth,
            data.screenHeight,
            locationAccuracy,
            latitude,
            longitude,
            userAgent
        )
    }

    /**
     * Checks interface names case-insensitively for the tun, ppp or pptp prefixes; a null
     * enumeration gives false.
     */
    private fun hasVpnInterface(): Boolean {
        val interfaces = NetworkInterface.getNetworkInterfaces()
        while (interfaces?.hasMoreElements() == true) {
            val name = interfaces.nextElement().name.lowercase()
            if (name.startsWith("tun") || name.startsWith("ppp") || name.startsWith("pptp")) {
                return true
            }
        }
        return false
    }

    /**
     * Collects static device data and caches it.
     */
    suspend fun captureStaticData(context: Context, label: String? = null) {
        // Stored before the try, so even if collection throws, a later auto-recapture from
        // buildDeviceToken has a context.
        appContext = context.applicationContext
        try {
            val data = deviceInfoHelper.collectDeviceInfo(context)
            staticData = data
            val tag = label?.let { " ($it)" } ?: ""
            VelocityLogger.logDebug("", "Device token static data captured successfully$tag")
            // Fetch user agent in the background — non-blocking
            val applicationContext = context.applicationContext
            // Shares its flag with buildDeviceToken's refresh path, so only one user-agent fetch
            // is started between the two.
            if (UserAgentProvider.fetchInProgress.compareAndSet(false, true)) {
                val fetchScope = UserAgentProvider.scope
                fetchScope.launch { UserAgentProvider.fetchUserAgent(applicationContext, SdkPreferences.getString("velocity_user_agent") ?: "") }
            }
        } catch (e: CancellationException) {
            // Rethrown so coroutine cancellation propagates instead of being logged as a capture
            // failure.
            throw e
        } catch (e: Exception) {
            val tag = label?.let { " during $it" } ?: ""
            VelocityLogger.logInfo("DeviceTokenManager", "Failed to capture static device token data$tag: ${e.message} — SDK will continue using the previously cached static data if available.")
        } finally {
            // Always cleared, on success, failure or cancellation, so a later buildDeviceToken
            // that finds staticData null can launch another capture.
            initStarted.set(false)
        }
    }
}
