/*
 * Adds a 48dp emergency close TextView, hidden, to the top-end corner of a FrameLayout and keeps a
 * one-shot timer on the main thread that can be paused and resumed; when the timer runs out and
 * its onTimeout check answers true, the button shows. The timer remembers its delay and the time it
 * was posted, so pause can work out the time left and resume can post again for just that
 * remainder. Callers set remainingMs and onTimeout before calling resume; hide cancels the timer,
 * clears both and hides the button. attach must run before setCloseMargins, which reads the layout
 * params that attach sets.
 */
package io.meltavan.sdk.fullscreen

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import kotlin.math.max
import unnamed.LoadConfig

internal class CloseButtonController(
    val context: Context,
    val adData: LoadConfig,
    val adId: String,
    val placement: String,
) {
    /**
     * Built on first use, normally by attach: 16sp white text centred on a semi-transparent black
     * oval, with a content description for accessibility.
     */
    private val closeButton by lazy {
        TextView(context).apply {
            text = context.getString(com.ridgge.conquercountries.R.string.velocity_ads_emergency_close)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            setTextColor(Color.WHITE)
            gravity = Gravity.CENTER
            contentDescription = context.getString(com.ridgge.conquercountries.R.string.velocity_ads_emergency_close_a11y)
            // 8dp of inset are kept around the oval, so the drawn circle is smaller than the
            // view's touch area.
            val oval = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(Color.argb(140, 0, 0, 0))
            }
            background = InsetDrawable(oval, dp(8f))
        }
    }
    /**
     * The Handler is bound to the main looper, so timeouts run on the UI thread whichever thread
     * scheduled them.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var hideRunnable: Runnable? = null
    var shown = false
    var container: ViewGroup? = null

    // The delay still to run and the clock reading at which the runnable was posted, so that a
    // pause can keep the remainder and `resume()` can post again for it.
    var remainingMs: Long? = null
    private var startedAtMs: Long? = null
    var onTimeout: (() -> Boolean)? = null
    var paused = false

    fun attach(
        parent: FrameLayout,
        onCloseClick: () -> Unit
    ) {
        container = parent

        val params = FrameLayout.LayoutParams(
            dp(48f), dp(48f),
            Gravity.END or Gravity.TOP
        ).apply {
            marginEnd = dp(4f)
            topMargin = dp(4f)
        }

        parent.addView(closeButton, params)
        closeButton.visibility = View.GONE
        closeButton.setOnClickListener { onCloseClick() }
    }

    // Runs only once until the next resume; later calls do nothing.
    fun pause() {
        if (paused) return
        paused = true
        // If no timer is posted, only the flag is set and the stored remainder is left as it was.
        val runnable = hideRunnable ?: return
        val started = startedAtMs ?: return
        val remaining = remainingMs ?: return
        handler.removeCallbacks(runnable)
        hideRunnable = null
        startedAtMs = null
        // With 5000 ms remaining and 2000 ms elapsed since posting, 3000 ms is kept; an overdue
        // timer clamps to 0.
        remainingMs = (remaining - (SystemClock.uptimeMillis() - started)).coerceAtLeast(0L)
    }

    fun resume() {
        paused = false
        // If either remainingMs or onTimeout is null, resume does nothing.
        val remaining = remainingMs ?: return
        val callback = onTimeout ?: return
        scheduleHide(remaining, callback)
    }

    private fun scheduleHide(
        delayMs: Long,
        callback: () -> Boolean,
    ) {
        val hide = Runnable {
            // The runnable clears its own reference before running the callback, so a later pause
            // or hide has nothing to remove.
            hideRunnable = null
            if (callback()) closeButton.visibility = View.VISIBLE
        }
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = hide
        // uptimeMillis is the clock postDelayed uses, so the elapsed time that pause computes
        // matches the handler's schedule.
        startedAtMs = SystemClock.uptimeMillis()
        handler.postDelayed(hide, delayMs)
    }

    fun hide() {
        hideRunnable?.let { handler.removeCallbacks(it) }
        hideRunnable = null
        startedAtMs = null
        remainingMs = null
        // Because onTimeout is cleared, a resume after hide does nothing.
        onTimeout = null
        closeButton.visibility = View.GONE
    }

    fun setCloseMargins(
        topMargin: Int,
        endMargin: Int,
    ) {
        // Before attach there are no FrameLayout params, so the call returns without effect.
        val params = closeButton.layoutParams as? FrameLayout.LayoutParams ?: return
        val padding = dp(4f)
        // Margins never drop below 4dp: a topMargin of 0 becomes the pixel value of 4dp, while a
        // larger inset is kept as given.
        params.topMargin = max(padding, topMargin)
        params.marginEnd = max(padding, endMargin)
        closeButton.layoutParams = params
    }

    /**
     * The result is truncated to whole pixels, so 48dp at density 2.625 gives 126 px.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.resources.displayMetrics).toInt()

    companion object
}
