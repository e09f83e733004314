/*
 * Restarts the player bundle download for the held config and context, logging a re-resolve
 * reason.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.models.PlayerConfig

internal class ReResolveUserAgent(val config: PlayerConfig, val context: Context) {
    suspend operator fun invoke() {
        PlayerBundleManager.startDownload(config, context, trigger = "re-resolving after cached read failure")
    }
}
