/*
 * Watches one view and tells a listener when it becomes visible or stops being visible, judging
 * this by a fixed list of metric checks. A pre-draw callback launches one coroutine on the main
 * dispatcher. That coroutine polls every 100 ms while tracking is active and a check is scheduled,
 * running every metric against the weakly held view. Three atomic flags are shared between the
 * callback, the loop and stopTracking. stopTracking clears them under a lock and cancels the loop.
 */
package io.bidmachine.util.visibilitytracking

import android.view.View
import android.view.ViewTreeObserver
import com.moloco.sdk.xenoss.sdkdevkit.android.adrenderer.internal.vast.render.linear.freeze.g
import io.bidmachine.util.log.Logger3
import io.bidmachine.util.viewabilitytracker.metric.AreaVisibilityMetric
import io.bidmachine.util.viewabilitytracker.metric.ParentViewMetric
import io.bidmachine.util.viewabilitytracker.metric.SiblingOverlapMetric
import io.bidmachine.util.viewabilitytracker.metric.ViewMetric
import io.bidmachine.util.viewabilitytracker.metric.WindowFocusMetric
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class VisibilityTracker(
    config: VisibilityConfig,
    private val listener: VisibilityListener,
) {

    private val logger = Logger3("VisibilityTracker")
    /**
     * Held weakly so tracking does not keep the view alive. Once the view is collected, the
     * polling loop calls stopTracking.
     */
    private var trackedViewRef: WeakReference<View?>? = null
    private val lock = Any()
    private val preDrawListener = PreDrawListener()
    /**
     * SupervisorJob keeps the scope usable after its children are cancelled or fail. This lets
     * cancelChildren end one loop while a later launch still works.
     */
    private val scope =
        CoroutineScope(Dispatchers.Main.immediate + SupervisorJob())

    private val isTrackingActive = AtomicBoolean(false)
    private val isCheckScheduled = AtomicBoolean(false)
    /**
     * Records the last state sent to the listener. It starts false, so an invisible first result
     * reports nothing, and only changes reach the listener.
     */
    private val isVisibleNotified = AtomicBoolean(false)

    /**
     * Checks are built once, in this order: area always, window focus unless ignored, parent view,
     * and siblings unless ignored. With defaultConfig, only the area and parent checks remain, the
     * parent one at 50 percent.
     */
    private val metrics: ArrayList<ViewMetric> =
        arrayListOf<ViewMetric>().apply {
            add(
                AreaVisibilityMetric(
                    true,
                    1f,
                    1f,
                    1f
                )
            )

            val ignoreWindowFocus = config.ignoreWindowFocus
            val minVisiblePercent = config.minVisiblePercent
            if (!ignoreWindowFocus) {
                add(
                    WindowFocusMetric(
                        listOf(
                            WindowFocusMetric.Type.HAS_WINDOW_FOCUS,
                        ),
                    )
                )
            }

            add(
                ParentViewMetric(
                    ParentViewMetric.Type.PARENT_VIEW,
                    minVisiblePercent,
                )
            )

            if (!config.ignoreSiblings) {
                add(
                    SiblingOverlapMetric(
                        SiblingOverlapMetric.Type.VIEW_SIBLINGS,
                        minVisiblePercent,
                    )
                )
            }
        }

    /**
     * Resets every flag, so a later pre-draw can schedule a fresh loop and the next visible result
     * is reported again.
     */
    fun stopTracking() {
        synchronized(lock) {
            isTrackingActive.set(false)

            trackedViewRef?.get()?.let { view ->
                logger.debug { "Stop tracking - $view" }
                g.R(view, preDrawListener)
            }

            scope.coroutineContext.cancelChildren()
            isCheckScheduled.set(false)
            isVisibleNotified.set(false)
        }
    }

    private inner class PreDrawListener :
        ViewTreeObserver.OnPreDrawListener {

        /**
         * Always returns true, so the pending draw goes ahead.
         */
        override fun onPreDraw(): Boolean {
            trackedViewRef?.get()?.let { trackedView ->
                g.R(trackedView, this)
            }

            // While tracking is on, only the call that flips isCheckScheduled from false to true
            // goes on; every other call returns at once.
            if (isTrackingActive.get() &&
                !isCheckScheduled.compareAndSet(false, true)
            ) return true

            // Cancels any earlier loop, so at most one polls at a time.
            scope.coroutineContext.cancelChildren()
            scope.launch(Dispatchers.Main.immediate) {
                while (isTrackingActive.get() && isCheckScheduled.get()) {
                    // The first check runs 100 ms after the pre-draw and then every 100 ms.
                    delay(100)

                    try {
                        val view = trackedViewRef?.get() ?: run {
                            // stopTracking cancels this scope's children, and the return ends this
                            // coroutine straight away.
                            stopTracking()
                            return@launch
                        }

                        // A metric that throws does not count as failed
                        val isVisible = metrics.all { runCatching { it.check(view) }.getOrDefault(true) }

                        // Example: if every metric passes after the view was reported hidden, true
                        // is sent once. Further passing rounds send nothing until a check fails.
                        if (isVisible) {
                            if (isVisibleNotified.compareAndSet(false, true)) {
                                listener.onVisibilityChanged(true)
                            }
                        } else {
                            if (isVisibleNotified.compareAndSet(true, false)) {
                                listener.onVisibilityChanged(false)
                            }
                        }
                    } catch (e: Throwable) {
                        // A failed check is skipped; tracking goes on
                    }
                }
            }
            return true
        }
    }
}
