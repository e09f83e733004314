/*
 * Connects one ad view to an interaction tracker: taps on the given clickable views report clicks,
 * and a visibility tracker built over the view reports an impression. Construction wires this up,
 * and unregister removes the click listeners and stops visibility tracking.
 */
package unnamed

class ViewInteractionHandler(
    private val view: android.view.View,
    private val clickableViews: List<android.view.View>,
    private val tracker: AdInteractionTracker,
    visibilityProvider: (android.view.View) -> Float = ViewabilityTracker.Companion::defaultVisibilityRatio,
) {
    private val visibilityTracker = ViewabilityTracker(
        view = view,
        visibilityRatio = visibilityProvider,
        onVisible = { tracker.trackImpression() },
    )

    init {
        clickableViews.forEach { it.setOnClickListener { v -> tracker.trackClick(v.context) } }
        tracker.ad.attachOmidView(view)
        // Start visibility tracking only while no impression has been recorded yet
        if (!tracker.impressionRecorded.get()) {
            // compareAndSet from 0 records the start time only once, so an earlier start time is
            // kept.
            tracker.impressionTime.compareAndSet(0L, System.currentTimeMillis())
            visibilityTracker.start()
        }
    }

    fun unregister() {
        clickableViews.forEach { it.setOnClickListener(null) }
        visibilityTracker.stop()
        VelocityLogger.logDebug("", "ViewInteractionHandler: unregistered")
    }
}
