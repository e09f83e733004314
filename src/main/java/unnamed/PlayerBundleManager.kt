/*
 * Holds process-wide state for a downloadable player bundle. init checks the server config against
 * the expected bridge version, and startDownload either reuses a cached file whose version and
 * SHA-256 match or starts one background download. An atomic slot holding the in-flight version
 * keeps at most one download running, and a request made while another version downloads is only
 * logged. The fields are volatile so that other threads see the latest file and config.
 */
package unnamed

import android.content.Context
import com.google.gson.annotations.SerializedName
import io.meltavan.sdk.models.PlayerConfig
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal object PlayerBundleManager {
    /**
     * Holds the version now downloading, or null when free; the launched coroutine clears it only
     * while it still holds that version.
     */
    internal val downloadInFlight = AtomicReference<String?>(null)
    @Volatile
    var loadedVersion: String? = null
    @Volatile
    var cachedFile: File? = null
    @Volatile
    var cachedMeta: Pair<*, *>? = null
    @Volatile
    var playerConfig: PlayerConfig? = null
    @Volatile
    var appContext: Context? = null

    fun init(config: PlayerConfig?, context: Context) {
        appContext = context.applicationContext
        // A null config clears the config and the cached file, so no stale bundle stays in use.
        if (config == null) {
            playerConfig = null
            cachedFile = null
            cachedMeta = null
            return
        }
        // For example, a server bridgeApiVersion of 2 against the expected 1 clears state just
        // like a null config and downloads nothing.
        val expected = 1
        if (config.bridgeApiVersion != expected) {
            VelocityLogger.logDefault(
                "PlayerBundleManager",
                "server player bridgeApiVersion=${config.bridgeApiVersion} does not match EXPECTED_BRIDGE_VERSION=$expected — skipping download",
                97
            )
            playerConfig = null
            cachedFile = null
            cachedMeta = null
            return
        }
        playerConfig = config
        startDownload(config = config, context = context, trigger = "init")
    }

    fun startDownload(
        config: PlayerConfig,
        context: Context,
        trigger: String,
    ) {
        val cache = PlayerBundleCache(context)
        val existing = cache.getCachedPlayerFile(playerVersion = config.version, expectedSha256 = config.playerSha256)

        if (existing != null) {
            cachedFile = existing
            cachedMeta = null
            cache.evictOldVersions(config.version)
            VelocityLogger.logDebug(
                "PlayerBundleManager",
                "player v${config.version} already cached — using disk copy ($trigger)"
            )
            return
        }

        // Only one download may run at a time; retry the claim if the slot was released meanwhile
        do {
            if (downloadInFlight.compareAndSet(null, config.version)) {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        cache.downloadPlayerBundle(config.version, config.playerUrl, config.playerSha256, config.bridgeApiVersion)
                        val file = cache.getCachedPlayerFile(config.version, config.playerSha256)
                        // A null result, or a config that no longer names this version, leaves
                        // cachedFile unchanged, and the finally block still frees the slot.
                        if (file != null && playerConfig?.version == config.version) {
                            cachedFile = file
                            cache.evictOldVersions(config.version)
                            VelocityLogger.logDebug(
                                "PlayerBundleManager",
                                "player v${config.version} downloaded ($trigger)"
                            )
                        }
                    } catch (e: Exception) {
                        VelocityLogger.logDebug(
                            "PlayerBundleManager",
                            "player v${config.version} download failed: ${e.message} ($trigger)"
                        )
                    } finally {
                        downloadInFlight.compareAndSet(config.version, null)
                    }
                }
                return
            }
        } while (downloadInFlight.get() == null)

        VelocityLogger.logDebug(
            "PlayerBundleManager",
            "player v${config.version} not downloaded now — v${downloadInFlight.get()} download in flight ($trigger)"
        )
    }

    data class RestoredMeta(
        @SerializedName("sha256") val sha256: String,
        @SerializedName("bridgeApiVersion") val bridgeApiVersion: Int,
    )
}
