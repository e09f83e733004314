/*
 * Defers the owner's runClickWindow call with the captured view, settings and start time, so it
 * can run as a coroutine body.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.webkit.WebView
import io.bidmachine.rendering.model.engagedclick.EngagedClickSettings

internal class ClickWindowJob(
    private val owner: EngagedClickDetector2,
    private val view: WebView,
    private val clickParams: EngagedClickSettings,
    private val startTime: Long,
) {

    suspend fun run() {
        owner.runClickWindow(view, clickParams, startTime)
    }
}
