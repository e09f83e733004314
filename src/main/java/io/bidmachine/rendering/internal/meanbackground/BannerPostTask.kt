/*
 * Captures a bitmap of a view and shrinks it so its longer side fits a size computed from the
 * extractor config. ViewFreezeJob runs on the view dispatcher first, then the coroutine suspends
 * until ScreenshotCapture reports back through ScreenshotResumer on the extractor handler.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.view.View
import io.bidmachine.rendering.internal.screenshot.ScreenshotCapture
import kotlinx.coroutines.withContext
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.math.min

internal class BannerPostTask(
    private val extractor: ExtractorSettings,
    private val view: View,
) {

    suspend operator fun invoke(): Bitmap? {
        // ViewFreezeJob completes on the view dispatcher before the capture is requested.
        withContext(extractor.dispatcher.viewDispatcher) {
            ViewFreezeJob(view).run()
        }

        // A null capture result returns null at once, skipping the size calculation.
        val original = suspendCancellableCoroutine<Bitmap?> {
            val resumer = ScreenshotResumer(it)
            ScreenshotCapture.capture(
                view = view,
                callbackExecutor = extractor.handler,
                config = extractor.config.bitmapConfig,
                resultCallback = resumer,
            )
            it.invokeOnCancellation { }
        } ?: return null

        val config = extractor.config
        val postProcess = SizeHolder(
            config.sizeCalculator.calculate(
                view.context,
                view.width,
                view.height,
                config.minSizePx,
                config.maxSizePx,
            )
        )

        return runCatching {
            val bitmap1 = original
            val w = bitmap1.width
            val h = bitmap1.height
            val max = maxOf(w, h)

            // Example: for a 1000x500 capture with size 400, ratio = min(0.4, 0.8) = 0.4, giving
            // 400x200. The aspect ratio is kept. Captures whose longer side is at most size come
            // back unchanged.
            if (max > postProcess.size) {
                val ratio = min(
                    postProcess.size.toFloat() / w,
                    postProcess.size.toFloat() / h
                )

                val nw = (w * ratio).toInt()
                val nh = (h * ratio).toInt()

                Bitmap.createScaledBitmap(bitmap1, nw, nh, true).also {
                    // The original is recycled only when a distinct scaled bitmap was created, so
                    // the bitmap that is returned is never the recycled one.
                    if (it != original) {
                        bitmap1.recycle()
                    }
                }
            } else {
                original
            }
        }.getOrElse {
            original
        }
    }
}
