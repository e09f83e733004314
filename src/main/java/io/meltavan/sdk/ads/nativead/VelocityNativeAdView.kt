/*
 * Builds and drives a card that shows one native ad layout. The companion's create maps a view
 * type, offset by 1308891, to one of four sizes. It sets the card's height and corner radius for
 * that size, inflates the matching layout into an inner FrameLayout and stores the binding in
 * templateBinding. For the Large layout, collapse and expandFromCollapseBar flip isCollapsed and
 * then animate the card height and the bar's alpha through one AnimatorSet held in
 * collapseAnimator, which every new animation or reset cancels first. Registered listeners hear
 * each animated state change; the reset methods change the state without telling them.
 */
package io.meltavan.sdk.ads.nativead

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.card.MaterialCardView
import unnamed.ViewabilityTracker
import unnamed.AdEntryAnimator
import unnamed.AdTemplate
import unnamed.CollapseAnimatorListener
import unnamed.HideAfterAnimationListener
import unnamed.MainHandler
import unnamed.VelocityAdExtraSmallBinding
import unnamed.VelocityAdLargeBinding
import unnamed.VelocityAdSmallBinding
import unnamed.VelocityLogger
import unnamed.VelocityMediumAdBinding

/**
 * Card view that hosts one native ad template. [create] picks the size
 * (XS, S, M or L) from the view type and inflates the matching layout.
 *
 * **L-specific collapse feature** — the Large layout can shrink to a compact bar:
 * - `adView.collapse()` — programmatically collapse.
 * - `adView.addOnCollapseStateChangedListener(callback)` — observe state changes.
 */
class VelocityNativeAdView(
    context: Context,
    attrs: AttributeSet? = null,
) : MaterialCardView(context, attrs) {

    /**
     * Holds the view-binding for whichever size this view is currently
     * displaying.
     */
    sealed class TemplateBinding {
        /** XS size. */
        class ClassicTemplateBinding(val binding: VelocityAdExtraSmallBinding) : TemplateBinding()
        /** S size. */
        class ImageTemplateBinding(val binding: VelocityAdSmallBinding) : TemplateBinding()
        /** M size. */
        class CompactTemplateBinding(val binding: VelocityMediumAdBinding) : TemplateBinding()
        /** L size — the only one with a collapse bar. */
        class LargeTemplateBinding(val binding: VelocityAdLargeBinding) : TemplateBinding()
    }

    /** The [TemplateBinding] this view is currently showing; set by [create]. */
    internal var templateBinding: TemplateBinding? = null

    /** The impression monitor of this view, if one is active. */
    internal var impressionMonitor: ViewabilityTracker? = null

    /** Template this view was last bound to. */
    internal var boundTemplateId: AdTemplate? = null

    // ── Collapse feature ──────────────────────────────────────────

    /** Current collapsed state. True = only the bar section is visible. */
    internal var isCollapsed = false

    /** Listeners notified when collapsed state changes: `(isCollapsed: Boolean)`. */
    private val collapseStateListeners = ArrayList<(Boolean) -> Unit>()

    /** Active collapse/expand animator — cancelled when a new animation starts or on reset. */
    internal var collapseAnimator: android.animation.AnimatorSet? = null

    /** Entry animator of this view. */
    internal var entryAnimator: AdEntryAnimator? = null

    /**
     * Registers a callback notified whenever the collapsed state changes.
     * Only fires for L-size ad views. The boolean parameter indicates whether
     * the ad view is now collapsed (true) or expanded (false).
     */
    fun addOnCollapseStateChangedListener(listener: (Boolean) -> Unit) {
        // Duplicates are kept, so a lambda added twice is called twice on every state change.
        collapseStateListeners.add(listener)
    }

    /** Removes a previously registered collapse-state listener. */
    fun removeOnCollapseStateChangedListener(listener: (Boolean) -> Unit) {
        // ArrayList.remove drops only the first equal entry, so a listener added twice stays
        // registered after one removal; pass the same lambda instance that was added.
        collapseStateListeners.remove(listener)
    }

    /** Clears all collapse-state listeners. */
    internal fun clearCollapseStateListeners() {
        collapseStateListeners.clear()
    }

    /**
     * Programmatically collapses this ad view (L-size only).
     *
     * Calls from other threads are re-posted to the main thread. The call is
     * ignored with a warning if the view is not L-sized, and silently ignored
     * if it is already collapsed.
     *
     * @see expandFromCollapseBar for the reverse operation.
     */
    fun collapse() {
        // The check keeps the animator and layout changes below on the main thread; the posted
        // call reruns every check, so a size or state change before it runs is still respected.
        if (android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) {
            MainHandler.handler.post { collapse() }
            return
        }
        val binding = templateBinding
        // This also catches a null binding, so a view that create never configured is logged and
        // ignored the same way.
        if (binding !is TemplateBinding.LargeTemplateBinding) {
            VelocityLogger.logWarning("VelocityNativeAdView",
                "collapse() called on a non-Large ad view — only Large (L) size supports collapse. Ignoring.", 46)
            return
        }
        // The flag is set before the animation starts, so a second call made during the animation
        // also returns here.
        if (isCollapsed) return
        isCollapsed = true
        animateCollapse(binding.binding)
    }

    /**
     * Expands the collapsed bar back to full size (L-only). Useful when
     * the user taps the collapsed bar.
     */
    internal fun expandFromCollapseBar() {
        // Unbound or non-Large views return silently here, unlike collapse, which logs a warning.
        val binding = templateBinding as? TemplateBinding.LargeTemplateBinding ?: return
        if (!isCollapsed) return
        // As in collapse, the flag flips before the animation so repeated taps while it runs are
        // ignored.
        isCollapsed = false
        animateExpand(binding.binding)
    }

    /** The collapse bar's tap: expands a collapsed Large view, collapses an expanded one. */
    internal fun toggleCollapse() {
        if (isCollapsed) expandFromCollapseBar() else collapse()
    }

    /**
     * Puts an L-size view straight into the collapsed state without animation
     * and without notifying listeners. Ignored for other sizes.
     */
    internal fun resetToCollapsed() {
        val binding = templateBinding as? TemplateBinding.LargeTemplateBinding ?: return

        val b = binding.binding
        val bar = b.collapseBar
        val cta = b.cta.root

        // Cancel any in-flight animation so it doesn't fight the reset
        collapseAnimator?.let {
            it.cancel()
            collapseAnimator = null
        }

        isCollapsed = true

        // The card drops to the collapsed height while cta keeps the full expanded height, so the
        // content is not laid out again at the smaller size.
        val collapsedHeight = dpToPx(VelocityNativeAdViewSize.LARGE_COLLAPSED_HEIGHT_DP)
        layoutParams?.let { lp ->
            lp.height = collapsedHeight
            // Assigning layoutParams back, not just changing height, is what makes the view
            // request a new layout.
            layoutParams = lp
        }

        // Keep the content at its expanded height while the card is collapsed
        val expandedHeight = dpToPx(VelocityNativeAdViewSize.LARGE_EXPANDED_HEIGHT_DP)
        cta.layoutParams?.let { lp ->
            lp.height = expandedHeight
            cta.layoutParams = lp
        }

        // Show the bar section
        bar.root.apply {
            // Alpha is forced to 1 because a cancelled fade-in may have left the bar partly
            // transparent.
            visibility = View.VISIBLE
            alpha = 1f
        }
    }

    /**
     * Puts an L-size view straight into the expanded state without animation
     * and without notifying listeners. Ignored for other sizes.
     */
    internal fun resetToExpanded() {
        val binding = templateBinding as? TemplateBinding.LargeTemplateBinding ?: return

        val b = binding.binding
        val bar = b.collapseBar
        val cta = b.cta.root

        // Cancel any in-flight animation so it doesn't fight the reset
        collapseAnimator?.let {
            it.cancel()
            collapseAnimator = null
        }

        // State flips without calling notifyExpanded, so listeners are not told about this change.
        isCollapsed = false

        // Immediately apply final state — no animation for reset path
        val totalHeight = dpToPx(VelocityNativeAdViewSize.LARGE_EXPANDED_HEIGHT_DP)
        layoutParams?.let { lp ->
            lp.height = totalHeight
            layoutParams = lp
        }
        // MATCH_PARENT lets cta follow the card again, undoing the fixed height set by
        // resetToCollapsed or animateCollapse.
        cta.layoutParams?.let { lp ->
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT
            cta.layoutParams = lp
        }

        // Hide the bar section
        bar.root.apply {
            // Alpha goes back to 1 while hidden, so an interrupted fade-out leaves no partial
            // transparency for the next time the bar is shown.
            visibility = View.GONE
            alpha = 1f
        }
    }

    // ── Collapse animations ──────────────────────────────────────

    /**
     * Animates from the expanded state to the collapsed state.
     *
     * Shrinks the ad view height to [VelocityNativeAdViewSize.LARGE_COLLAPSED_HEIGHT_DP]
     * while fading in the bar section. The content view is pinned to its
     * current height first; listeners are notified when the animation ends.
     */
    private fun animateCollapse(b: unnamed.VelocityAdLargeBinding) {
        // Without layout params the expanded height is used. The next check also replaces
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2), which are negative and can't be animated from;
        // a card at -1 starts from the expanded dp value instead.
        val startHeight = layoutParams?.height ?: dpToPx(VelocityNativeAdViewSize.LARGE_EXPANDED_HEIGHT_DP)
        val safeStartHeight = if (startHeight > 0) startHeight else dpToPx(VelocityNativeAdViewSize.LARGE_EXPANDED_HEIGHT_DP)
        val endHeight = dpToPx(VelocityNativeAdViewSize.LARGE_COLLAPSED_HEIGHT_DP)
        // cta is pinned to its measured height, or to the start height if it has not been measured
        // yet. That way the content keeps its size while the card shrinks around it, instead of
        // being squeezed on every frame.
        b.cta.root.layoutParams?.let { lp ->
            val h = b.cta.root.height
            lp.height = if (h > 0) h else safeStartHeight
            b.cta.root.layoutParams = lp
        }

        // Cancel any in-flight animation
        collapseAnimator?.cancel()

        // Notification is handed to the animator's listener as onEnd, so collapse listeners are
        // tied to the animation's end, unlike animateExpand, which notifies before starting.
        val animator = createResizeAnimator(
            b = b,
            startHeight = safeStartHeight,
            endHeight = endHeight,
            showBar = true,
            onEnd = { notifyCollapsed() },
        )
        animator.start()
        // Stored so that a later expand, collapse or reset can cancel this animation.
        collapseAnimator = animator
    }

    /**
     * Animates from the collapsed state back to the expanded state.
     * Listeners are notified as soon as the animation starts.
     */
    private fun animateExpand(b: unnamed.VelocityAdLargeBinding) {
        // The current height may be a partial value written by applyHeightAnimation during an
        // unfinished collapse, so expanding continues from wherever the card is.
        val startHeight = layoutParams.height
        val endHeight = dpToPx(VelocityNativeAdViewSize.LARGE_EXPANDED_HEIGHT_DP)

        // Cancel any in-flight animation
        collapseAnimator?.cancel()

        val animator = createResizeAnimator(
            b = b,
            startHeight = startHeight,
            endHeight = endHeight,
            showBar = false,
            onEnd = null,
        )
        // Listeners hear false before the animation runs, so at that moment the card still has its
        // collapsed height.
        notifyExpanded()
        animator.start()
        collapseAnimator = animator
    }

    /**
     * Creates an [android.animation.AnimatorSet] that:
     * - Resizes the ad view height from [startHeight] to [endHeight].
     * - Simultaneously fades the bar section in or out
     *   (when [showBar] is true, the bar fades in).
     *
     * The AnimatorSet is returned for the caller to start and cancel.
     */
    private fun createResizeAnimator(
        b: unnamed.VelocityAdLargeBinding,
        startHeight: Int,
        endHeight: Int,
        showBar: Boolean,
        onEnd: (() -> Unit)?,
    ): android.animation.AnimatorSet {
        val bar = b.collapseBar
        val alphaSource = bar.rootView
        val targetAlpha = if (showBar) 1f else 0f

        // Prepare fade-in: set views to transparent before animation
        if (showBar) {
            // Fade-in always starts from transparent. A fade-out instead reads the bar's current
            // alpha below, so an interrupted fade-in reverses from where it stopped.
            alphaSource.alpha = 0f
            alphaSource.visibility = View.VISIBLE
        }

        // Height animation via ValueAnimator
        val heightAnimator = ValueAnimator.ofInt(startHeight, endHeight).apply {
            // Each frame writes the int value into the card's layoutParams through
            // applyHeightAnimation.
            addUpdateListener { animation -> applyHeightAnimation(animation) }
        }

        // Alpha animation for the bar
        val alphaAnimator = ValueAnimator.ofFloat(
            alphaSource.alpha,
            targetAlpha,
        ).apply {
            addUpdateListener { animation ->
                applyAlphaAnimation(alphaSource, animation.animatedValue as Float)
            }

            addListener(HideAfterAnimationListener(showBar, alphaSource))
        }

        return android.animation.AnimatorSet().apply {
            // Both children run in parallel and take the set's 150 ms duration and interpolator,
            // because an AnimatorSet applies its own duration and interpolator to its child
            // animations.
            playTogether(heightAnimator, alphaAnimator)
            duration = 150L
            interpolator = android.view.animation.AccelerateDecelerateInterpolator()
            addListener(CollapseAnimatorListener(this@VelocityNativeAdView, onEnd))
        }
    }

    /** Applies the animated height value to the ad view. */
    private fun applyHeightAnimation(animation: ValueAnimator) {
        // The value is an Int because the animator was built with ValueAnimator.ofInt.
        val newHeight = animation.getAnimatedValue() as Int
        // A frame is skipped when the view has no layout params.
        val lp = layoutParams ?: return
        lp.height = newHeight
        layoutParams = lp
    }

    /** Applies the animated alpha value to a view. */
    private fun applyAlphaAnimation(view: View, alpha: Float) {
        view.alpha = alpha
    }

    internal fun notifyCollapsed() {
        // Iterating a copy lets a listener add or remove listeners inside its callback without a
        // ConcurrentModificationException. Each call is wrapped so that one throwing listener does
        // not stop the rest from being called.
        for (listener in collapseStateListeners.toList()) {
            try {
                listener(true)
            } catch (e: Exception) {
                VelocityLogger.logError("VelocityNativeAdView", 47, "Collapse state listener threw an exception", e)
            }
        }
    }

    private fun notifyExpanded() {
        // Same copy-and-catch pattern as notifyCollapsed, passing false.
        for (listener in collapseStateListeners.toList()) {
            try {
                listener(false)
            } catch (e: Exception) {
                VelocityLogger.logError("VelocityNativeAdView", 47, "Collapse state listener threw an exception", e)
            }
        }
    }

    /**
     * Stops the current impression monitor, if any, and drops it.
     * Safe to call when no monitor is active.
     */
    internal fun stopImpressionMonitor() {
        impressionMonitor?.stop()
        // The field is cleared even when stop fails, so the next monitor starts from an empty
        // slot.
        impressionMonitor = null
    }

    /**
     * Test-only entry point — runs one visibility check synchronously
     * against the current monitor: if it is active and the view is at least
     * half visible, the monitor is stopped and the impression callback runs.
     */
    internal fun triggerVisibilityCheckForTest() {
        val monitor = impressionMonitor ?: return
        if (!monitor.active.get()) return
        val visibleFraction = monitor.visibleFraction(monitor.adView)
        // The boundary passes: a fraction of 0.49 returns here, while exactly 0.5 goes on.
        if (visibleFraction < 0.5f) return
        // The monitor is stopped before the callback, and onImpressed runs only when stop returns
        // true.
        if (monitor.stop()) monitor.onImpressed()
    }

    /** Converts [dp] to whole pixels using this view's display metrics. */
    private fun dpToPx(dp: Int): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()

    /**
     * View types are 1308891 plus an AdTemplate ordinal; for example, viewType 1308894 is ordinal
     * 3.
     */
    companion object {
        // Velocity view types are 1308891 plus an AdTemplate ordinal.

        /**
         * Returns true if [viewType] belongs to one of the Velocity ad view
         * types, i.e. 1308891 plus a valid [AdTemplate] ordinal.
         */
        @JvmStatic
        fun isVelocityAdViewType(viewType: Int): Boolean =
            (viewType - 1308891) in AdTemplate.entries.indices

        /**
         * Creates a [VelocityNativeAdView] configured for [viewType], sized
         * and inflated with the template layout for its size.
         */
        @JvmStatic
        fun create(context: Context, viewType: Int): VelocityNativeAdView {
            // Templates before S1 are XS, before M1 are S, before L1 are M, the rest are L
            val templateIndex = viewType - 1308891
            // The comparisons assume AdTemplate lists its entries in order XS, then S from S1, M
            // from M1 and L from L1, so an index equal to S1.ordinal is the first S template.
            // create does not call isVelocityAdViewType, so a negative index falls into XS and any
            // index past the end falls into L.
            val shape = when {
                templateIndex < AdTemplate.S1.ordinal -> VelocityNativeAdViewSize.XS
                templateIndex < AdTemplate.M1.ordinal -> VelocityNativeAdViewSize.S
                templateIndex < AdTemplate.L1.ordinal -> VelocityNativeAdViewSize.M
                else -> VelocityNativeAdViewSize.L
            }
            val inflater = LayoutInflater.from(context)
            // toInt truncates; for example, a 100 dp height at density 2.625 gives 262.5, which
            // becomes 262 px.
            val heightPx = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, shape.heightDp.toFloat(), context.resources.displayMetrics,
            ).toInt()
            // XS cards get a 12 dp corner radius and every other size 16 dp, converted to whole
            // pixels the same way as the height.
            val cornerRadiusPx = (when (shape) {
                VelocityNativeAdViewSize.XS -> 12f
                VelocityNativeAdViewSize.S  -> 16f
                VelocityNativeAdViewSize.M  -> 16f
                VelocityNativeAdViewSize.L  -> 16f
            }).let { TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, it, context.resources.displayMetrics).toInt() }

            val result = VelocityNativeAdView(context).apply {
                // Giving the card layout params here means animateCollapse and the reset methods
                // always have a height to read and rewrite.
                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, heightPx,
                )
                radius = cornerRadiusPx.toFloat()
                // Elevation is zeroed, so the card draws no shadow.
                cardElevation = 0f
                // The template layout is inflated into an inner full-size FrameLayout.
                addView(FrameLayout(context).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                    )
                })
                // The frame is read back by index 0 because it is the only child added so far.
                val scratchParent = getChildAt(0) as FrameLayout

                // Only the L branch yields LargeTemplateBinding, which every collapse method
                // requires.
                templateBinding = when (shape) {
                    VelocityNativeAdViewSize.XS -> TemplateBinding.ClassicTemplateBinding(
                        VelocityAdExtraSmallBinding.inflate(inflater, scratchParent),
                    )
                    VelocityNativeAdViewSize.S -> TemplateBinding.ImageTemplateBinding(
                        VelocityAdSmallBinding.inflate(inflater, scratchParent),
                    )
                    VelocityNativeAdViewSize.M -> TemplateBinding.CompactTemplateBinding(
                        VelocityMediumAdBinding.inflate(inflater, scratchParent),
                    )
                    VelocityNativeAdViewSize.L -> TemplateBinding.LargeTemplateBinding(
                        VelocityAdLargeBinding.inflate(inflater, scratchParent),
                    )
                }
            }
            VelocityLogger.logDebug("VelocityNativeAdView", "create: created viewType=$viewType")
            return result
        }
    }
}
