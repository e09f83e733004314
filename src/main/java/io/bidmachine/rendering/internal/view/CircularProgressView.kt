/*
 * Draws a circular countdown: a filled background disc, a stroked arc that shrinks as time passes,
 * and the whole seconds left in the middle. A TickTask on the UI handler runs every 16 ms. Each
 * tick advances the shared TimerState, recomputes progressPercent and remainingSeconds, and
 * requests a redraw that onDraw renders. start() schedules ticks only when started is set and
 * finished is not, and cancelTick() stops them. applyConfig and size changes rerun updateGeometry
 * to refit the arcs and the text.
 */
package io.bidmachine.rendering.internal.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import io.bidmachine.rendering.internal.ProgressCallback
import io.bidmachine.rendering.internal.StyleTarget
import io.bidmachine.rendering.internal.ViewDefaults
import io.bidmachine.rendering.model.LabelStyle
import io.bidmachine.util.ArgumentResolver
import io.bidmachine.util.UiDispatcher
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.ceil

class CircularProgressView : View, StyleTarget {

    companion object {
        /**
         * While the remaining count equals this, onDraw draws nothing, so the view is blank before
         * the first tick and after the countdown ends.
         */
        internal const val DEFAULT_COUNT = 0
    }

    internal val backgroundArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ViewDefaults.BACKGROUND_COLOR
        style = Paint.Style.FILL
    }

    internal val mainArcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ViewDefaults.PROGRESS_COLOR
        style = Paint.Style.STROKE
    }

    internal val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ViewDefaults.PROGRESS_COLOR
        style = Paint.Style.FILL
        isAntiAlias = true
        textAlign = Paint.Align.CENTER
        typeface = Typeface.create(Typeface.DEFAULT, Typeface.NORMAL)
    }

    private val frameIntervalMs = 16L
    private val arcBounds = RectF()
    /**
     * mainArcBounds is arcBounds inset by half the stroke, so the stroked arc stays inside the
     * disc.
     */
    private val mainArcBounds = RectF()

    /**
     * elapsedMs accumulates across pauses, while startTimeMs holds the last sample time, so each
     * tick adds only the time since the previous one.
     */
    private class TimerState {
        var running: Boolean = false
        var startTimeMs: Long = 0
        var elapsedMs: Long = 0
        var durationMs: Long = 0
    }

    private val timer = TimerState()
    private val finished = AtomicBoolean(false)
    private val started = AtomicBoolean(false)
    private var tickTask: TickTask? = null
    var listener: CircularProgressListener? = null

    private var centerX = 0f
    private var centerY = 0f
    private var strokeWidth: Float = 0F
    private var progressPercent = 100F
    private var remainingSeconds: Int = DEFAULT_COUNT
    /**
     * A value of -1 makes the sweep negative, so the arc runs counterclockwise.
     */
    private var sweepDirection: Byte = -1

    constructor(context: Context) : super(context) {
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        centerX = ArgumentResolver.toDp(54f, context)
        centerY = ArgumentResolver.toDp(54f, context)
        strokeWidth = ArgumentResolver.toDp(3f, context)
        mainArcPaint.strokeWidth = strokeWidth
        // Before layout the view size is 0, so this pass yields empty bounds; onSizeChanged
        // recomputes them.
        updateGeometry()
    }

    private fun updateGeometry() {
        // The square side is the smaller padded dimension, centered in the full view: a 200x120
        // view with no padding gives size 120 at left 40, top 0.
        val w = width - paddingLeft - paddingRight
        val h = height - paddingTop - paddingBottom
        val size = minOf(w, h)
        val l = ((width - size) / 2f)
        val t = ((height - size) / 2f)
        arcBounds.set(l, t, l + size, t + size)
        centerX = arcBounds.centerX()
        centerY = arcBounds.centerY()
        val half = strokeWidth / 2f
        mainArcBounds.set(
            arcBounds.left + half,
            arcBounds.top + half,
            arcBounds.right - half,
            arcBounds.bottom - half,
        )
        // Text is sized to fit a square inscribed in the inner circle (diameter × √2/2), then
        // scaled by 0.9: a 100 px disc with a 3 px stroke gives (100 − 6) × 0.7071 × 0.9 ≈ 59.8
        // px.
        val textSize = (arcBounds.width() - (strokeWidth * 2)) * 0.70710677f * 0.9f
        textPaint.textSize = textSize
    }

    override fun applyConfig(config: LabelStyle) {
        config.fontStyle?.typefaceStyle?.let {
            val tf = Typeface.create(Typeface.DEFAULT, it)
            textPaint.typeface = tf
        }
        config.backgroundColor?.toInt()?.let {
            backgroundArcPaint.color = it
        }
        // The stroke width is converted to px and truncated to whole pixels.
        config.strokeWidth?.toDp()?.toInt()?.let {
            strokeWidth = it.toFloat()
            mainArcPaint.strokeWidth = strokeWidth
        }
        config.strokeColor?.toInt()?.let {
            mainArcPaint.color = it
        }
        updateGeometry()
    }

    private fun Float.toDp(): Float {
        return ArgumentResolver.toDp(this, context)
    }

    fun cancelTick() {
        timer.running = false
        tickTask?.also {
            UiDispatcher.handler.cancel(it, true)
        }
        tickTask = null
    }

    fun start() {
        cancelTick()
        // The pending task is cancelled first in every case, so repeated calls never run two tick
        // chains.
        if (!started.get() || finished.get()) return
        timer.running = true
        // Resetting startTimeMs keeps the paused interval out of the elapsed time.
        timer.startTimeMs = SystemClock.elapsedRealtime()
        TickTask().also {
            tickTask = it
            UiDispatcher.handler.schedule(it, frameIntervalMs)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (width == 0) return
        if (height == 0) return
        if (remainingSeconds == DEFAULT_COUNT) return
        val sweepDirectionFloat = sweepDirection.toFloat()
        // Example: at 25% elapsed, (360 − 90) × −1 = −270°, a three-quarter arc drawn
        // counterclockwise from 270°, the 12 o'clock position.
        val mainSweep = (360f - (360f * progressPercent * 0.01f)) * sweepDirectionFloat
        canvas.drawArc(
            arcBounds,
            0F,
            360F,
            false,
            backgroundArcPaint,
        )
        canvas.drawArc(
            mainArcBounds,
            270F,
            mainSweep,
            false,
            mainArcPaint,
        )
        val text = remainingSeconds.toString()
        // ascent is negative and descent positive, so subtracting half their sum centers the
        // glyphs vertically on centerY.
        val fontMetrics = textPaint.ascent() + textPaint.descent()
        canvas.drawText(
            text,
            centerX,
            centerY - fontMetrics / 2f,
            textPaint,
        )
    }

    override fun onSizeChanged(
        w: Int,
        h: Int,
        oldw: Int,
        oldh: Int,
    ) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateGeometry()
    }

    fun setDurationMs(durationMs: Long) {
        // Restarts the count from zero but does not schedule any ticks.
        timer.durationMs = durationMs
        timer.elapsedMs = 0L
        timer.startTimeMs = SystemClock.elapsedRealtime()
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, me)
        return super.dispatchTouchEvent(me)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (1 == 0) {
            setMeasuredDimension(0, 0)
            return
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private inner class TickTask : ProgressCallback {

        override fun tick() {
            val g = timer
            if (g.running) {
                val now = SystemClock.elapsedRealtime()
                val dt = now - g.startTimeMs
                // Elapsed time is clamped to the duration, so progress stops at 100%.
                g.elapsedMs = minOf(g.durationMs, g.elapsedMs + dt)
                g.startTimeMs = now
            }
            val totalRemainingMs = g.durationMs - g.elapsedMs
            // Rounded up, so 1500 ms left shows 2 and 0 ms shows 0, which hides the drawing.
            val wholeSeconds = ceil(totalRemainingMs / 1000.0).toInt()
            progressPercent = (100.0f * g.elapsedMs / g.durationMs).coerceIn(0.0f, 100.0f)
            remainingSeconds = wholeSeconds
            postInvalidate()
            if (g.elapsedMs >= g.durationMs) {
                // onFinished fires only if started is set, and compareAndSet limits it to one
                // call; no further tick is scheduled after this.
                if (started.get() && finished.compareAndSet(false, true)) {
                    listener?.onFinished()
                }
                return
            }
            UiDispatcher.handler.schedule(this, frameIntervalMs)
        }
    }
}
