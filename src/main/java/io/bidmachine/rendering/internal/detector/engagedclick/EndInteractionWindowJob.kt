/*
 * Waits out the owner's interaction window, then reports an engaged-click event carrying the time
 * elapsed since the click began.
 */
package io.bidmachine.rendering.internal.detector.engagedclick

import android.os.SystemClock
import io.bidmachine.Logger2
import io.bidmachine.rendering.model.engagedclick.EngagedClickAction
import io.bidmachine.rendering.model.engagedclick.EngagedClickEvent
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration

internal class EndInteractionWindowJob(
    private val owner: EngagedClickDetector2,
    private val clickData: EngagedClickAction,
    private val startTime: Long,
) {

    suspend fun run() {
        delay(owner.windowMs.toDuration(DurationUnit.MILLISECONDS))
        // Config is read after the delay, so any change made during the window is what gets
        // reported.
        val config = owner.config
        // With startTime 1000 and a current clock of 4000, the reported duration is 3000 ms, so
        // startTime must come from elapsedRealtime too.
        val duration = SystemClock.elapsedRealtime() - startTime
        owner.report(
            EngagedClickEvent(clickData, config.clickType, config.clickMode, null, null, duration)
        )
        Logger2.log("EngagedClick", "endInteractionWindow: ${clickData.value}", false)
    }
}
