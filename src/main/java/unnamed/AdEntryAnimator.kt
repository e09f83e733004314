/*
 * Plays an entry sequence for a set of ad views on the main thread. After a 200 ms delay the
 * primary views fade and scale in, each text view is typed out in random clumps, and then the
 * secondary views (or the fallback view) fade in before onComplete runs. Every scheduled step is
 * kept in pendingRunnables and every fade in runningAnimators, and each posted step checks
 * cancelled. This lets cancel() stop the chain and snap all views to their final visible state.
 * start, cancel and release re-post themselves to the main thread, and a detach listener stays on
 * one anchor view while the sequence runs.
 */
package unnamed

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.os.Looper
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import kotlin.random.Random

/**
 * Each text pair holds a view and the full text it ends up showing.
 */
class AdEntryAnimator(
    val primaryViews: List<View>,
    val textPairs: List<Pair<TextView, String>>, // view to ad text
    val secondaryViews: List<View> = emptyList(),
    val fallbackView: View?,
    val onComplete: () -> Unit = {},
) {
    // Posted runnables, kept so they can be cancelled.
    val pendingRunnables = mutableListOf<Runnable>()
    // Fades currently playing; cancel() stops whatever is still listed here.
    val runningAnimators = mutableListOf<AnimatorSet>()

    // Store the attached view so cancel() can remove the listener.
    var anchorView: View? = null
    // Registered in start() on anchorView; cancel() and release() both remove it and clear both
    // fields.
    var attachListener: ViewDetachListener? = null

    // Set only in cancel() and never reset, so a later start() still registers a listener but its
    // delayed step does nothing.
    @Volatile var cancelled = false

    fun start() {
        // Ensure we are on the main thread before touching view listeners.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { start() }
            return
        }

        // Register one detach-listener on the first available view.
        val anchor = primaryViews.firstOrNull()
            ?: textPairs.firstOrNull()?.first
            ?: secondaryViews.firstOrNull()
            ?: fallbackView

        // The anchor is null only when every list is empty and fallbackView is null, and then no
        // listener is attached.
        anchorView = anchor
        val listener = ViewDetachListener(this)
        attachListener = listener
        anchor?.addOnAttachStateChangeListener(listener)

        VelocityLogger.logDebug("AdEntryAnimator", "start: beginning entry animation")

        // Begin animation cycle: fade in the primary views, then type the first text.
        val startAnimation: () -> Unit = {
            primaryViews.forEach { fadeInView(it, null) }
            if (textPairs.isEmpty()) showSecondaryViews() else typeNextSegment(0)
        }
        // lateinit lets the runnable refer to itself, so it drops itself from pendingRunnables
        // when it fires and cancel() never removes an already-run callback.
        lateinit var runnable: Runnable
        runnable = Runnable {
            pendingRunnables.remove(runnable)
            if (!cancelled) startAnimation()
        }
        pendingRunnables.add(runnable)
        // After 200 ms the primary views fade in, then text segment 0 is typed; with no text pairs
        // it goes straight to the secondary views.
        MainHandler.handler.postDelayed(runnable, 200)
    }

    fun showSecondaryViews() {
        if (secondaryViews.isEmpty()) {
            // With no secondary views, onComplete runs after the fallback fades in (unless
            // cancelled meanwhile), or at once when there is no fallback either.
            fallbackView?.let { fadeInView(it) { if (!cancelled) onComplete() } }
                ?: onComplete()
            return
        }

        // Only the last secondary view reports completion.
        val onLastShown: () -> Unit = { onComplete() }
        // All secondary views fade together, and only the last one's end callback carries
        // onComplete, so it fires once.
        secondaryViews.forEachIndexed { index, view ->
            fadeInView(view, if (index == secondaryViews.lastIndex) onLastShown else null)
        }
    }

    // The start state is set before animating so the view never shows at full opacity first. Alpha
    // goes from 0 to 1 and scale from 0.92 to 1 over 180 ms; at an interpolated fraction of 0.5,
    // alpha is 0.5 and scale 0.96. onEnd is handed to AnimatorEndListener with the set.
    fun fadeInView(view: View, onEnd: (() -> Unit)?) {
        view.alpha = 0f
        view.scaleX = 0.92f
        view.scaleY = 0.92f
        view.visibility = View.VISIBLE

        val set = AnimatorSet()
        val animator = ValueAnimator.ofFloat(0f, 1f).apply {
            addUpdateListener { view.alpha = it.animatedValue as Float }
        }
        val scaleAnimator = ValueAnimator.ofFloat(0.92f, 1f).apply {
            addUpdateListener {
                val scale = it.animatedValue as Float
                view.scaleX = scale
                view.scaleY = scale
            }
        }
        set.playTogether(animator, scaleAnimator)
        set.duration = 180L
        set.interpolator = AccelerateDecelerateInterpolator()
        set.addListener(AnimatorEndListener(this, set, onEnd))
        runningAnimators.add(set)
        set.start()
    }

    fun typeNextSegment(index: Int) {
        // Requires index to be a valid position in textPairs.
        val (view, text) = textPairs[index]
        // Clears any alpha, scale or visibility left from earlier, and empties the text so it can
        // grow clump by clump.
        view.alpha = 1f
        view.scaleX = 1f
        view.scaleY = 1f
        view.visibility = View.VISIBLE
        val nextAction = NextIndexAction(index, this)
        view.text = ""
        val clumps = randomTypewriterClumps(text)
        // Starts at clump 0 with nothing shown; an empty text gives no clumps and moves on at
        // once.
        typeSegment(
            view = view,
            text = text,
            clumps = clumps,
            clumpIndex = 0,
            length = 0,
            moveToNext = nextAction,
        )
    }

    fun typeSegment(
        view: TextView,
        text: String,
        clumps: List<Clump>,
        clumpIndex: Int,
        length: Int,
        moveToNext: NextIndexAction,
    ) {
        // Past the last clump the segment is complete, and the next action runs synchronously.
        if (clumpIndex >= clumps.size) {
            moveToNext()
            return
        }

        val clump = clumps[clumpIndex]
        // Each step shows a cumulative prefix: clumps "Hi,", " yo" and "u!" give prefixes of
        // length 3, 6 and 8, and the cap keeps substring within bounds.
        val nextLength = (length + clump.text.length).coerceAtMost(text.length)
        view.text = text.substring(0, nextLength)
        val moveToSibling = {
            typeSegment(view, text, clumps, clumpIndex + 1, nextLength, moveToNext)
        }
        lateinit var runnable: Runnable
        // Each clump waits its own pause before the next prefix is shown.
        runnable = Runnable {
            pendingRunnables.remove(runnable)
            // Guard – if cancelled, do not advance animation.
            if (!cancelled) moveToSibling()
        }
        pendingRunnables.add(runnable)
        MainHandler.handler.postDelayed(
            runnable,
            clump.pauseAfterMs,
        )
    }

    // Splits the text into chunks of 3 to 5 characters, ending early after punctuation,
    // each followed by a randomized pause.
    private fun randomTypewriterClumps(text: String): List<Clump> {
        if (text.isEmpty()) return emptyList()
        val clumps = mutableListOf<Clump>()
        var cursor = 0
        var hasExtendedSentencePause = false
        while (cursor < text.length) {
            val minClumpLength = 3
            // nextInt(3) returns 0 to 2, so a clump aims for 3 to 5 characters, fewer at the end
            // of the text.
            val approxSize = minClumpLength + Random.nextInt(3)
            val tentativeEnd = (cursor + approxSize).coerceAtMost(text.length)
            val punctuationIndex =
                (cursor until tentativeEnd).firstOrNull { text[it] in ".,!?" }
            // A punctuation mark inside the target ends the clump just after it. For example, "Hi,
            // you!" with a target of 5 first yields "Hi," and then continues from the space.
            val endIndex =
                if (punctuationIndex != null) {
                    minOf(tentativeEnd, punctuationIndex + 1)
                } else {
                    tentativeEnd
                }
            val clumpText = text.substring(cursor, endIndex)
            val lastChar = clumpText.last()
            // The pause depends on the clump's last character: 80 to 159 ms after . ! or ?, 170 to
            // 229 ms after a comma, and 70 to 129 ms otherwise.
            val pause =
                when {
                    lastChar in ".!?" -> {
                        if (!hasExtendedSentencePause) hasExtendedSentencePause = true
                        80L + Random.nextLong(80)
                    }
                    lastChar == ',' -> 170L + Random.nextLong(60)
                    else -> 70L + Random.nextLong(60)
                }
            clumps.add(Clump(clumpText, pause))
            cursor = endIndex
        }
        return clumps
    }

    /**
     * Cancel all pending animations, remove the attach listener,
     * and snap all views to their fully visible state.
     */
    fun cancel() {
        // Dispatch to main thread if not already there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { cancel() }
            return
        }

        // Set first so that any callback still reaching its flag check stops advancing the chain.
        cancelled = true

        // Remove detach listener from the anchor view.
        attachListener?.let { anchorView?.removeOnAttachStateChangeListener(it) }
        attachListener = null
        anchorView = null

        // Cancel any not-yet-fired Runnables.
        pendingRunnables.forEach { MainHandler.handler.removeCallbacks(it) }
        pendingRunnables.clear()

        // Cancel any in-flight animations.
        val runningCopy = runningAnimators.toList()
        runningAnimators.clear()
        runningCopy.forEach { it.cancel() }

        // Snap all views to their fully-visible final state so they don't
        // remain invisible if the animation was cancelled mid-flight.
        primaryViews.forEach { view ->
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.visibility = View.VISIBLE
        }
        // Text views also get their full text, so a half-typed segment is completed.
        textPairs.forEach { (view, text) ->
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.visibility = View.VISIBLE
            view.text = text
        }
        secondaryViews.forEach { view ->
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.visibility = View.VISIBLE
        }
        fallbackView?.let { view ->
            view.alpha = 1f
            view.scaleX = 1f
            view.scaleY = 1f
            view.visibility = View.VISIBLE
        }

        VelocityLogger.logDebug("AdEntryAnimator", "cancel: snapped to visible, all callbacks removed")
    }

    /**
     * Remove the detach listener after the entry animation chain
     * has completed normally.
     */
    fun release() {
        // Unlike cancel(), this leaves cancelled, pending callbacks and running animators
        // untouched and only detaches the listener.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            MainHandler.handler.post { release() }
            return
        }
        attachListener?.let { anchorView?.removeOnAttachStateChangeListener(it) }
        attachListener = null
        anchorView = null
        VelocityLogger.logDebug("AdEntryAnimator", "release: attach listener removed after normal completion")
    }
}
