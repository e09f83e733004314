/*
 * Passes engaged click events from the rendering layer to the ad callback after converting each
 * one into a protobuf Value.
 */
package io.bidmachine

import io.bidmachine.rendering.model.engagedclick.EngagedClickEvent
import io.bidmachine.rendering.model.engagedclick.EngagedClickTrackingObject
import io.bidmachine.unified.UnifiedAdCallback

/**
 * Forwards engaged click reports to the [UnifiedAdCallback] as a single
 * "engaged_click_context" value.
 */
internal class EngagedClickTrackingObjectImpl(
    private val unifiedAdCallback: UnifiedAdCallback,
) : EngagedClickTrackingObject {

    override fun reportEngagedClick(engagedClickReport: EngagedClickEvent) {
        // A null result means the conversion failed, and the click is then dropped without calling
        // the callback.
        val contextValue = engagedClickReport.toContextValue() ?: return
        unifiedAdCallback.onEngagedClick(mapOf("engaged_click_context" to contextValue))
    }
}
