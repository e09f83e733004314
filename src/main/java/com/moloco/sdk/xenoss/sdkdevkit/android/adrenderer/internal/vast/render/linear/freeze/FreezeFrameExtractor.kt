/*
 * Captures one still image from a video with MediaMetadataRetriever, picking the seek mode by API
 * level and turning any failure into a null result.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import com.moloco.sdk.internal.MolocoLogger

/**
 * Extracts a single bitmap frame from a video at a given position.
 *
 * Blocking — call from background thread only.
 *
 * @param videoUrl Video URL to extract from
 * @param timeMs Playback position in milliseconds to capture
 */
internal class FreezeFrameExtractor(
    private val videoUrl: String,
    private val timeMs: Long,
) {
    fun extract(): Bitmap? {
        val retriever = MediaMetadataRetriever()
        return try {
            retriever.setDataSource(videoUrl)
            // getFrameAtTime takes microseconds, so timeMs is multiplied by 1000; for example,
            // 2500 ms becomes 2,500,000 µs.
            retriever.getFrameAtTime(timeMs * 1000L, nearestOption())
        } catch (e: Exception) {
            MolocoLogger.warn(TAG, "Failed to extract freeze frame at ${timeMs}ms", e)
            null
        } finally {
            // Release runs on every path, and runCatching keeps a release error from replacing the
            // returned bitmap or null.
            runCatching { retriever.release() }
        }
    }

    /**
     * From O_MR1 upward the nearest frame is requested; below it, the nearest sync frame.
     */
    private fun nearestOption() =
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O_MR1) {
            MediaMetadataRetriever.OPTION_CLOSEST
        } else {
            MediaMetadataRetriever.OPTION_CLOSEST_SYNC
        }

    private companion object {
        const val TAG = "VideoFrameExtractor"
    }
}
