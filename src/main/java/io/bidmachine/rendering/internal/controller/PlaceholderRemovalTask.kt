/*
 * Function object that marks an element view's placeholder as removed and, while the ad view still
 * exists, posts an AdViewRunnable for that view to the UI dispatcher.
 */
package io.bidmachine.rendering.internal.controller

import io.bidmachine.DebugLog
import io.bidmachine.rendering.ad.view.AdView
import io.bidmachine.rendering.ad.view.AdViewRunnable
import io.bidmachine.rendering.internal.view.ElementView
import io.bidmachine.util.UiDispatcher

internal class PlaceholderRemovalTask(private val view: ElementView, private val controllerHolder: ControllerHolder) : () -> Unit {

    override fun invoke() {
        // Set before the ad view check, so the placeholder counts as removed even when no ad view
        // is left to update.
        view.placeholder.setRemoved(true)
        val listener = controllerHolder.listener as AdView.Listener
        // The ad view is only weakly referenced and may already be gone
        listener.viewRef.get()?.let { adView ->
            DebugLog.debug(adView.logTag, "removePlaceholder (%s)", false, view)
            UiDispatcher.post(AdViewRunnable(view, 0))
        }
    }

}
