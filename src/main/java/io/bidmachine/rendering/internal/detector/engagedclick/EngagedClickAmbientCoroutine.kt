/*
 * Waits delayMillis, gets a base result from processor.d and, if it is non-null, launches a
 * baseline coroutine in the given scope. It then polls six times at 250 ms, diffing each result
 * against the previous one and raising detector.baseline to the largest diff seen. A diff of at
 * least 0.9 while stopped is false flips stopped, clears the detector's diff values, replaces
 * semanticJob with a new ambient run on detector.scope after 50 ms, and ends the loop.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.graphics.Bitmap
import android.webkit.WebView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class EngagedClickAmbientCoroutine(
    private val delayMillis: Long,
    private val detector: EngagedClickDetector,
    private val webView: WebView
) {

    suspend fun run(scope: CoroutineScope) {
        delay(delayMillis)

        val baseShot = detector.processor.d(webView)
        // A null base result ends the run without launching the baseline coroutine.
        if (baseShot == null) return

        com.facebook.appevents.ml.f.e("EngagedClick", "ambient phase base Shot", false)
        scope.launch {
            EngagedClickBaselineCoroutine(detector, webView, baseShot).run(this)
        }
        var lastShot: Bitmap = baseShot

        for (i in 0 until 6) {
            delay(250)
            // A null result skips that tick without updating lastShot, so the next diff still uses
            // the older result, yet the tick counts toward the six.
            val currentShot = detector.processor.d(webView) ?: continue
            val diff = detector.processor.b(lastShot, currentShot)
            com.facebook.appevents.ml.f.e("EngagedClick", "ambient phase computed diff=$diff", false)
            // a large change between two shots restarts the ambient phase once
            if (diff >= 0.9 && detector.stopped.compareAndSet(false, true)) {
                com.facebook.appevents.ml.f.e("EngagedClick", "ambient phase RESTARTED", false)
                // cancel the running job (if any) and start the ambient phase again
                val view = detector.weakView?.get()
                // If the weak view is gone, stopped stays true and no new run starts, but the loop
                // still breaks.
                if (view != null) {
                    detector.semanticJob?.cancel(); detector.semanticJob = null
                    // reset the tracked diff values
                    detector.baseline = 0.0
                    detector.sensitivity = 0.0
                    detector.semanticJob = detector.scope.launch {
                        EngagedClickAmbientCoroutine(50L, detector, view).run(this)
                    }
                }
                break
            }
            // For example, baseline 0.2 and diff 0.35 raise it to 0.35, while a diff of 0.1 leaves
            // it unchanged.
            if (diff > detector.baseline) detector.baseline = diff
            lastShot = currentShot
        }
    }
}
