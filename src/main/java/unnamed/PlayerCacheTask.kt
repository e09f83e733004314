/*
 * Downloads one player bundle version and adopts the cached file into PlayerBundleManager, but
 * only if the manager's config still names the same version. On adoption it also evicts older
 * versions. Failures are logged and never rethrown. The shared downloadInFlight slot is cleared in
 * finally, before the task checks whether the config has moved to another version. If it has, a
 * follow-up download for that version starts, with no download recorded as in flight at that
 * moment.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.PlayerConfig

internal class PlayerCacheTask(
    private val downloader: PlayerBundleCache,
    private val config: PlayerConfig,
    private val userAgent: String,
    private val context: Context
) {
    suspend fun run() {
        try {
            downloader.downloadPlayerBundle(config.version, config.playerUrl, config.playerSha256, config.bridgeApiVersion)

            // A null cached file sends control to the branch that leaves the bundled asset in use.
            val cachedFile = downloader.getCachedPlayerFile(config.version, config.playerSha256)
            if (cachedFile != null) {
                // Adopt the downloaded file only if the current config still
                // points at this version.
                val currentVersion = PlayerBundleManager.playerConfig?.version
                if (currentVersion == config.version) {
                    PlayerBundleManager.cachedFile = cachedFile
                    // cachedMeta is reset together with the new file, so no metadata from the
                    // previously adopted file stays paired with it.
                    PlayerBundleManager.cachedMeta = null
                    downloader.evictOldVersions(config.version)
                    VelocityLogger.logDebug("PlayerBundleManager", "player v${config.version} downloaded and cached ($userAgent)")
                } else {
                    VelocityLogger.logDebug("PlayerBundleManager", "player v${config.version} downloaded but superseded — not adopted")
                }
            } else {
                VelocityLogger.logDebug("PlayerBundleManager", "player v${config.version} downloaded but not adopted — bundled asset will be used")
            }
        } catch (e: DownloadException) {
            VelocityLogger.logDebug("PlayerBundleManager", "player v${config.version} not adopted (${e.javaClass.simpleName}) — bundled asset will be used")
        } catch (e: Exception) {
            VelocityLogger.logWarning("PlayerBundleManager", "unexpected failure caching player v${config.version}: ${e.message}", e)
        } finally {
            PlayerBundleManager.downloadInFlight.set(null)
        }

        // If the config moved on to another version while this download ran,
        // start downloading that version.
        val latest = PlayerBundleManager.playerConfig
        // For example, if this task ran for v3 and the config now says v4, a v4 download starts; a
        // null config starts nothing.
        if (latest != null && latest.version != config.version) {
            PlayerBundleManager.startDownload(latest, context, "queued behind v${config.version} download")
        }
    }
}
