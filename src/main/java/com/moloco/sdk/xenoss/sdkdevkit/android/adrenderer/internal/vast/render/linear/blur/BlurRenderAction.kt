/*
 * Drives blur for a linear video ad by pairing a VideoPlayer with a BlurController inside one
 * suspending call.
 */
package com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.blur

import android.graphics.Bitmap
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.videoplayer.VideoPlayer

/**
 * Prepares the [player], marks [blurController] as active, then either applies a static blur
 * or streams frames to [blurController] when it provides them.
 */
internal class BlurRenderAction(
    private val player: VideoPlayer,
    private val blurController: BlurController,
) {
    suspend fun execute() {
        player.prepare()
        blurController.isBlurActive = true
        // The flow is read once into a local, so the null check and the collection use the same
        // value.
        val frames = blurController.frames
        if (frames == null) {
            blurController.applyStaticBlur()
        } else {
            // collect suspends execute until the flow completes or the caller is cancelled, so an
            // endless flow keeps this call running.
            frames.collect { bitmap: Bitmap ->
                blurController.applyBitmapBlur(bitmap)
            }
        }
    }
}
