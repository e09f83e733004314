/*
 * Implements the public SDK entry point as a process-wide singleton. initSDK validates the request
 * and claims the init under a lock, then wires up logging, preferences, event reporting, remote
 * config and the API client synchronously before launching the init flow on a background scope.
 * initState moves from NOT_STARTED or FAILED to IN_PROGRESS inside synchronized(this), and
 * handleInitFailure sets FAILED so that a later call may retry. The plug-in and mediation fields
 * (publisherId to countryCode) are read only when initSDK builds SdkConfig, so they must be set
 * beforehand. Listener callbacks in this code are
 * posted to the main thread.
 */
package unnamed

import android.content.Context
import android.os.Build

import com.google.gson.reflect.TypeToken

import io.meltavan.sdk.MeltaVanSdk
import io.meltavan.sdk.listeners.MeltaVanInitListener
import io.meltavan.sdk.models.MeltaVanError
import io.meltavan.sdk.models.MeltaVanInitRequest
import io.meltavan.sdk.tools.GsonProvider

import java.io.File
import java.io.FileFilter

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

object MeltaVanSdkImpl : MeltaVanSdk {
    @Volatile
    internal var appContext: Context? = null
    @Volatile
    internal lateinit var apiClient: ApiClient
    @Volatile
    internal var userId: String? = null
    @Volatile
    internal var publisherId: String? = null
    @Volatile
    internal var bundleName: String? = null
    @Volatile
    internal var deviceIdentifier: String? = null
    @Volatile
    internal var region: String? = null
    @Volatile
    internal var countryCode: String? = null
    @Volatile
    internal var initState: InitStatus = InitStatus.NOT_STARTED
    internal val listeners = LoaderHolder()
    /** Scope for fire-and-forget coroutines launched during SDK init. */
    @Volatile
    internal var scope: CoroutineScope = CoroutineScope(Dispatchers.Default + SupervisorJob())


    /** Reports a failed init, marks the SDK as FAILED and notifies [listener] on the main thread. */
    internal suspend fun handleInitFailure(
        error: MeltaVanError,
        message: String,
        initFlowBeginsAt: Long,
        listener: MeltaVanInitListener,
        exception: Exception? = null
    ) {
        VelocityLogger.logError("", message, exception)
        EventReporter.report(
            Event.InitFailedEvent(
                elapsedTimeMs = System.currentTimeMillis() - initFlowBeginsAt,
                errorCode = error.code,
                errorMessage = error.message
            )
        )
        // FAILED is set before the listener runs, so calling initSDK again from onInitFailed is
        // accepted as a retry.
        synchronized(this) { initState = InitStatus.FAILED }
        withContext(Dispatchers.Main) { listener.onInitFailed(error) }
    }

    @JvmName("currentInitState")
    internal fun getInitState(): InitStatus = synchronized(this) { initState }
    internal enum class InitStatus {
        NOT_STARTED, IN_PROGRESS, INITIALIZED, FAILED;

        val isInitialized: Boolean
            get() = this == INITIALIZED
    }

    override fun initSDK(context: Context, request: MeltaVanInitRequest, listener: MeltaVanInitListener) {
        // Rejected before any state change, so a blank key leaves initState as it was.
        if (request.appKey.isBlank()) {
            val error = MeltaVanError(2000, "appKey must not be empty or blank.")
            MainHandler.handler.post { listener.onInitFailed(error) }
            return
        }

        // Already initialized: report success without running init again.
        if (getInitState().isInitialized) {
            VelocityLogger.logDebug("", "initSDK called but SDK is already initialized — returning success immediately")
            MainHandler.handler.post { listener.onInitSuccess() }
            return
        }

        // The earlier check ran outside the lock, so the decision is repeated here and only one
        // caller can reach IN_PROGRESS. Any other state, including INITIALIZED set just after the
        // unlocked check, fails this call with code 2002.
        var isAlreadyInProgress = false
        synchronized(this) {
            if (initState == InitStatus.NOT_STARTED || initState == InitStatus.FAILED) {
                // A first init, or a retry after a failed one.
                initState = InitStatus.IN_PROGRESS
            } else {
                isAlreadyInProgress = true
            }
        }
        if (isAlreadyInProgress) {
            val error = MeltaVanError(2002, "SDK initialization is already in progress.")
            VelocityLogger.logWarning("initSDK() called while a previous init is still in progress — failing this call with SDK_INITIALIZATION_IN_PROGRESS: $error")
            MainHandler.handler.post { listener.onInitFailed(error) }
            return
        }

        // Start time for elapsedTimeMs in failure events, taken only after this call has claimed
        // the init.
        val initFlowBeginsAt = System.currentTimeMillis()

        appContext = context.applicationContext
        // Snapshot of the plug-in and mediation fields at this moment; values set after this call do not reach
        // this SdkConfig.
        SdkConfig.cachedInstance = SdkConfig(request.appKey, publisherId, bundleName, deviceIdentifier, region, countryCode)

        // Local infrastructure: logging and preference storage.
        val applicationContext = context.applicationContext
        // These classes are constructed only for their initialization side effects.
        LoggerHolder.instance
        SdkPreferences.preferences = applicationContext.applicationContext.getSharedPreferences("io.meltavan.sdk.prefs", Context.MODE_PRIVATE)
        SingletonHolder.instance

        // Clearing first keeps a retry from registering the logcat and file sinks below a second
        // time.
        VelocityLogger.listeners.clear()

        // Event reporting is skipped under Robolectric.
        val isRobolectric = Build.FINGERPRINT == "robolectric"
        if (!isRobolectric) {
            EventReporter.INSTANCE
            EventReporter.reporter = EventSender(
                baseUrl = DebugSettings.serverUrl ?: "https://collector.adsdk.example"
            )

            VelocityLogger.logDebug("EventReporter", "EventReporter initialized")
        }
        UtilitySingleton.INSTANCE
        VelocityLogger.listeners.add(LogcatLogger())
        VelocityLogger.listeners.add(LogcatLogger2())
        ConstantsSingleton.INSTANCE
        RemoteConfig.listeners.clear()  // Ensure fresh registry for re-init
        RemoteConfig.listeners.add(LogListener())
        val persistedConfigJson = SdkPreferences.getString("velocity_remote_config")
        // A missing key and JSON that fails to parse both give null, so init continues without a
        // restored config instead of failing.
        val persistedConfig: Map<String, Any>? = if (persistedConfigJson != null) {
            try {
                GsonProvider.gson.fromJson(persistedConfigJson, object : TypeToken<Map<String, Any>>() {}.type)
            } catch (e: Exception) {
                VelocityLogger.logDefault("", "SdkPreferences: failed to deserialize object for key 'velocity_remote_config': ${e.message}")
                null
            }
        } else {
            null
        }
        persistedConfig?.let {
            VelocityLogger.logDebug("", "Restoring remote config from cache (${it.size} key(s))")
            RemoteConfig.applyConfig(it)
        }

        val bidderConfig = BidderConfig()
        CacheRegistry.cache.put(bidderConfig.name, bidderConfig)

        // Shared HTTP client for the gateway API.
        apiClient = ApiClient(
            baseUrl = DebugSettings.serverUrl ?: "https://gateway.adsdk.example",
            httpClient = HttpClientCache.getStandardClient()
        )

        val sessionId = SessionIdHolder.newSessionId().also {
            VelocityLogger.logDebug("", "Generated a new Session ID: $it")
        }

        // Captured locally so the launched init flow keeps this client even if a later initSDK
        // reassigns the field.
        val apiClient = apiClient
        val ctx = context.applicationContext

        // Cache the package name so it can be read without a Context.
        AppInfoProvider.cachedPackageName = ctx.applicationContext.packageName

        // Restore a cached player bundle from disk if its bridge API version is supported.
        PlayerBundleManager.appContext = ctx.applicationContext
        val playerRootDir = File(
            File(ctx.cacheDir, "io.meltavan.sdk"),
            "player"
        )
        // Version directories are tried in descending plain string order, so "9" comes before
        // "10". The first one with a readable meta.json, bridge API version 1 and a cached file
        // returned for its id and SHA-256 is used, and the rest are skipped.
        playerRootDir
            .takeIf { it.isDirectory }
            ?.listFiles(FileFilter { it.isDirectory })
            ?.sortedByDescending { it.name }
            ?.let { sortedDirs ->
                val bundleCache = PlayerBundleCache(ctx)
                for (localVersionDir in sortedDirs) {
                    val bundleId = localVersionDir.name
                    val hostedBundleInfoFile = File(localVersionDir, "meta.json")
                    if (!hostedBundleInfoFile.isFile) continue
                    val restoredMeta = runCatching {
                        GsonProvider.gson.fromJson(hostedBundleInfoFile.readText(), PlayerBundleManager.RestoredMeta::class.java)
                    }.getOrNull() ?: continue
                    if (restoredMeta.bridgeApiVersion != 1) continue

                    val cached = bundleCache.getCachedPlayerFile(bundleId, restoredMeta.sha256)
                    if (cached != null) {
                        PlayerBundleManager.cachedFile = cached
                        PlayerBundleManager.cachedMeta = null
                        VelocityLogger.logDebug("PlayerBundleManager", "restored player bundle v$bundleId from disk cache")
                        break
                    }
                }
            }

        // Both coroutines run after initSDK has returned, so the listener's outcome comes from
        // runInitFlow, not from this method.
        scope.launch { StaleMediaSweeper(ctx).sweep() }
        scope.launch {
            sdkInit(ctx, sessionId, apiClient, initFlowBeginsAt, request, listener)
        }
    }

    override fun isInitialized(): Boolean {
        return getInitState().isInitialized
    }

    override fun getSdkVersion(): String {
        return "0.11.0"
    }

    /**
     * Kept apart from region (the mediation adapter version): this value goes into requests and
     * events, while region only feeds SdkConfig at init.
     */
    override fun setUserId(userId: String?) {
        this.userId = userId

        VelocityLogger.logDebug("", "User ID set: ${userId ?: "null"}")
    }

    override fun setConsent(consent: Boolean) {
        FeatureFlags.loggingFlag = consent

        VelocityLogger.logDebug("", "setConsent: consent set to $consent")
    }

    override fun setDoNotSell(doNotSell: Boolean) {
        FeatureFlags.enabledFlag = doNotSell

        VelocityLogger.logDebug("", "setDoNotSell: doNotSell set to $doNotSell")
    }
}
