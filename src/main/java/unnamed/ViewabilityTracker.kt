/*
 * startTracking posts checkTask on the main looper, and each run measures the visible fraction
 * through the injected function, adding one poll interval while it stays at or above half and
 * resetting to zero when it drops. The task reposts itself until the count reaches the required
 * duration, then stops. isTracking blocks a second concurrent loop and ends the loop once the view
 * has been collected, while fired keeps onVisible to one call for the tracker's lifetime.
 */
package unnamed

import android.graphics.Rect
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewParent
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Fires [onVisible] once, after at least half of the view has been visible for
 * [REQUIRED_DURATION_MS] without interruption. Visibility is checked every [POLL_MS].
 */
internal class ViewabilityTracker(
    view: View,
    private val onVisible: () -> Unit,
    private val visibilityRatio: (View) -> Float = Companion::defaultVisibilityRatio,
) {
    /** The native ad view's impression monitor: measured by the click options, reported to callback. */
    constructor(view: View, timeThreshold: ClickOptions?, callback: AdVisibilityCallback) :
        this(view, callback::onVisible, timeThreshold?.areaCalculator ?: Companion::defaultVisibilityRatio)

    private val viewRef = WeakReference(view)
    internal val handler = Handler(Looper.getMainLooper())
    internal val isTracking = AtomicBoolean(false)
    internal val fired = AtomicBoolean(false)
    /**
     * Consecutive visible time: with 500 ms polls, two visible checks in a row reach 1000 ms and
     * fire.
     */
    private var elapsedMillis = 0L

    internal val checkTask = object : Runnable {
        override fun run() {
            if (!isTracking.get()) return
            val view = viewRef.get() ?: run {
                isTracking.set(false)
                return
            }
            if (visibilityRatio(view) >= MIN_VISIBILITY_RATIO) {
                elapsedMillis += POLL_MS
                if (elapsedMillis >= REQUIRED_DURATION_MS) {
                    // Once fired is set, startTracking returns early, so tracking never resumes
                    // after the callback.
                    if (isTracking.compareAndSet(true, false) && fired.compareAndSet(false, true)) {
                        onVisible()
                    }
                    // Returning without reposting ends the polling loop.
                    return
                }
            } else {
                // Any check below the ratio restarts the count, so the visibility must be
                // uninterrupted.
                elapsedMillis = 0L
            }
            handler.postDelayed(this, POLL_MS)
        }
    }

    val active: AtomicBoolean get() = isTracking
    val adView: View? get() = viewRef.get()

    fun visibleFraction(view: View?): Float = if (view == null) 0f else visibilityRatio(view)

    fun onImpressed() {
        if (fired.compareAndSet(false, true)) onVisible()
    }

    fun start() = startTracking()

    /** Stops polling; true when the monitor was running. */
    fun stop(): Boolean {
        handler.removeCallbacks(checkTask)
        return isTracking.getAndSet(false)
    }

    fun startTracking() {
        // Ignored after firing or while a loop is already running.
        if (fired.get() || !isTracking.compareAndSet(false, true)) return
        elapsedMillis = 0L
        // The first check comes one poll after starting, not immediately.
        handler.postDelayed(checkTask, POLL_MS)
    }

    companion object {
        val defaultAreaCalculator: (View) -> Float = ::defaultVisibilityRatio
        private const val POLL_MS = 500L
        private const val REQUIRED_DURATION_MS = 1_000L
        private const val MIN_VISIBILITY_RATIO = 0.5f

        /** Fraction of the view's area that is visible on screen; 0 when it is hidden or transparent. */
        internal fun defaultVisibilityRatio(view: View): Float {
            // A hidden view, a window that is not visible or full transparency counts as zero
            // visibility.
            return if (!view.isShown || view.windowVisibility != View.VISIBLE || view.alpha == 0f) {
                0f
            } else {
                // Walk up the parent chain checking for zero-alpha ancestors.
                var parent: ViewParent? = view.parent
                var hierarchyTransparent = false
                // Stops at the first parent that is not a View, such as the view root.
                while (parent is View) {
                    if (parent.alpha == 0f) { hierarchyTransparent = true; break }
                    parent = parent.parent
                }
                if (hierarchyTransparent) return 0f
                val visibleRect = Rect()
                // getGlobalVisibleRect returns false when no part of the view is visible, giving
                // 0.
                if (view.getGlobalVisibleRect(visibleRect)) {
                    // Long products avoid Int overflow for large sizes; a zero or negative area
                    // gives 0.
                    val total = (view.width.toLong() * view.height.toLong())
                    if (total <= 0L) {
                        0f
                    } else {
                        // For example, a 100x200 view with a 100x100 visible rect gives 0.5,
                        // exactly the threshold.
                        val visible = (visibleRect.width().toLong() * visibleRect.height().toLong())
                            .coerceAtLeast(0L)
                        (visible.toFloat() / total.toFloat()).coerceIn(0f, 1f)
                    }
                } else {
                    0f
                }
            }
        }
    }
}
