/*
 * Suspends for the detector's interaction window, then builds an EngagedClickAction with the time
 * elapsed since start, dispatches it and logs the type.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.os.SystemClock
import io.bidmachine.rendering.model.engagedclick.EngagedClickAction
import kotlinx.coroutines.delay

internal suspend fun EngagedClickDetector.endInteractionWindow(type: Int, start: Long) {
    delay(interactionWindowMillis)
    val profile = reportInfo.profile
    val source = reportInfo.source
    // start is read against SystemClock.elapsedRealtime, so the duration includes the window
    // delay; for example, start 1000 and now 4000 give 3000 ms.
    val duration = SystemClock.elapsedRealtime() - start
    val action = EngagedClickAction(
        type,
        profile,
        source,
        null,
        null,
        duration
    )
    dispatchEngagedClick(action)
    com.facebook.appevents.ml.f.e(
        "EngagedClick",
        "endInteractionWindow: ${com.mbridge.msdk.video.bt.component.e.b(type)}",
        false
    )
}
