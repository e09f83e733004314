/*
 * Snapshots the view with ViewSnapshotJob.capture. BannerPostTask then runs on the returned view
 * within the extractor dispatcher's scope(), and its result is returned: the downscaled bitmap, or
 * null when the capture fails.
 */
package io.bidmachine.rendering.internal.meanbackground

import android.graphics.Bitmap
import android.view.View
import kotlinx.coroutines.withContext

internal class CaptureViewTask(
    private val owner: MeanBackgroundProcessor,
    private val view: View,
) {

    suspend operator fun invoke(): Bitmap? {
        val extractor = owner.extractor
        return ViewSnapshotJob.capture(view).let { frozen ->
            withContext(extractor.dispatcher.scope()) {
                BannerPostTask(
                    extractor = extractor,
                    view = frozen,
                ).invoke()
            }
        }
    }
}
