/*
 * Chooses which concrete video player backs an ad from a type string and logs the choice.
 */
package io.bidmachine.rendering.internal.adform.video.player

import android.content.Context
import io.bidmachine.Logger2
import io.bidmachine.rendering.internal.adform.video.player.exo.ExoVideoPlayer
import io.bidmachine.rendering.internal.adform.video.player.media.MediaVideoPlayer

object PlayerFactory {

    @JvmStatic
    fun create(context: Context, type: String?): AbstractVideoPlayer {
        // Only the exact string "exo" selects ExoVideoPlayer; null or any other value falls back
        // to MediaVideoPlayer.
        val player = if (type == TYPE_EXO) {
            Logger2.debug("PlayerFactory", "Create player (ExoPlayerImpl)", false)
            ExoVideoPlayer(context)
        } else {
            Logger2.debug("PlayerFactory", "Create player (MediaPlayerImpl)", false)
            MediaVideoPlayer(context)
        }
        return player
    }

    private const val TYPE_EXO = "exo"

}
