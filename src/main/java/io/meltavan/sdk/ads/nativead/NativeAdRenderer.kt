/*
 * Configures the sub-views of a bound native ad: rounded, stroked backgrounds for images and
 * badges, typography from a FontSpec, visibility toggles, a one-time entry animation and
 * impression tracking. The object holds no state of its own. Per-ad state lives on the
 * VelocityNativeAd (hasPlayedEntryAnimation) and on the VelocityNativeAdView (entryAnimator,
 * impressionMonitor), which these methods read and overwrite. playEntryAnimation chooses its views
 * from their current visibility and text, so it reflects whatever binding and setViewVisible calls
 * ran before it.
 */
package io.meltavan.sdk.ads.nativead

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.TextViewCompat
import androidx.viewbinding.ViewBinding
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import io.meltavan.sdk.models.VelocityNativeAd
import unnamed.ViewabilityTracker
import unnamed.AdEntryAnimator
import unnamed.AdInteractionTracker
import unnamed.AdVisibilityCallback
import unnamed.ClickOptions
import unnamed.FontSpec
import unnamed.ResolvedColors
import unnamed.RoundedOutlineProvider
import unnamed.ServicePair
import unnamed.VelocityAdExtraSmallBinding
import unnamed.VelocityAdLargeBinding
import unnamed.VelocityAdSmallBinding
import unnamed.VelocityLogger
import unnamed.VelocityMediumAdBinding

/**
 * Stateless utility object that configures native ad sub-views.
 * All functions are side-effect only — they apply configuration to the
 * view in place and return nothing.
 *
 * Two text-styling helpers are exposed:
 * - [applyTextStyle] — applies font + size + line height to a text view.
 * - [styleBadge] — pairs the same font / size logic with
 *   bg + text + border colours.
 *
 * Further helpers:
 *
 * 1. [loadRoundedImage] — rounded, bordered image chrome plus image loading.
 * 2. [setViewVisible] — VISIBLE/GONE toggle.
 * 3. [playEntryAnimation] — entry animation for the supported layout bindings.
 * 4. [setupImpressionTracking] — installs the impression monitor on the ad view.
 */
internal object NativeAdRenderer {

    /**
     * Sets [view] to [View.VISIBLE] when [visible] is true, otherwise to
     * [View.GONE].
     */
    fun setViewVisible(view: View, visible: Boolean) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Gives [view] a rounded-rect background drawable with a 1 dp border
     * stroke and pins the [View.getOutlineProvider] to a rounded rect so the
     * image is clipped to match. Loads [url] into [view] with rounded
     * corners when it is not empty.
     */
    fun loadRoundedImage(view: ImageView, url: String, colors: ResolvedColors, context: Context) {
        // The stroke width is truncated to whole pixels by toInt before it is used.
        val strokePx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics).toInt()
        // The radius is truncated to whole pixels and widened back to Float, so the background,
        // the outline and the image transformation all share one whole-pixel radius; for example,
        // 21.7 becomes 21.0.
        val radiusPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics).toInt().toFloat()

        // Create rounded square background for border
        val background = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            cornerRadius = radiusPx
            setStroke(strokePx, colors.brandIconBorder)
        }
        // Replaces any background the view had before.
        view.background = background

        // Clip image to rounded square shape
        view.clipToOutline = true
        // The outline uses the same radiusPx as the background, so the clipped corners line up
        // with the stroke.
        view.outlineProvider = RoundedOutlineProvider(radiusPx)

        // Load and apply image with rounded square transformation
        if (url.isNotEmpty()) {
            val imageLoader = Coil.imageLoader(view.context)
            val request = ImageRequest.Builder(view.context)
                .data(url)
                .target(view)
                .transformations(listOf(RoundedCornersTransformation(radiusPx)))
                .build()
            imageLoader.enqueue(request)
        }
    }

    /**
     * Styles a badge: drawable background with stroke colour and text colour
     * from the resolved colours, typography from the badge font spec.
     */
    fun styleBadge(textView: TextView, container: View, resolved: ServicePair) {
        val context = container.context

        // Destructuring follows ServicePair's component order: the colours first, then the
        // typography.
        val (colors, typography) = resolved
        val fontSpec = typography.ctaButton

        // Applies badge background + border.
        val bg = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            // 8 dp is converted and truncated to whole pixels; at density 2.625 this gives 21.0
            // px, and the 1 dp stroke gives 2.625, which truncates to 2 px.
            cornerRadius = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 8f, context.resources.displayMetrics
            ).toInt().toFloat()
            setColor(colors.ctaBackground)
            setStroke(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 1f, context.resources.displayMetrics
                ).toInt(),
                colors.ctaBorder
            )
        }
        container.background = bg

        // A null typeface leaves the view's current typeface in place.
        fontSpec.typeface?.let { textView.typeface = it }
        // The setter reads the value as sp, as in applyTextStyle.
        textView.textSize = fontSpec.spacing
        // Dropping the font padding removes the extra space above and below the glyphs, so the
        // text sits centred in the badge.
        textView.includeFontPadding = false
        textView.gravity = Gravity.CENTER

        // Text color
        textView.setTextColor(colors.ctaText)
    }

    /**
     * Applies typography from [FontSpec] to a single [TextView].
     *
     * Mapping (spec → Android):
     * - [FontSpec.typeface]  → [TextView.setTypeface]  (null leaves the current typeface)
     * - [FontSpec.spacing]   → [TextView.setTextSize]  (sp)
     * - [FontSpec.leading]   → [TextViewCompat.setLineHeight]  converted from sp to px, only when > 0
     */
    fun applyTextStyle(textView: TextView, spec: FontSpec) {
        spec.typeface?.let { textView.typeface = it }
        textView.textSize = spec.spacing
        // A leading of zero or below skips this step and leaves the existing line spacing. A
        // positive leading is converted from sp to px and truncated; for example, 20 sp at a
        // scaled density of 3 gives 60.
        if (spec.leading > 0f) {
            TextViewCompat.setLineHeight(
                textView,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP, spec.leading, textView.resources.displayMetrics
                ).toInt()
            )
        }
    }

    /**
     * Views to animate, grouped for [AdEntryAnimator]. [playEntryAnimation]
     * hides every view in the bundle and hands the bundle to the animator.
     */
    data class AnimationViews(
        val headerViews: List<View>,
        /** Text views paired with their text at the time of binding. */
        val bodyTextViews: List<Pair<TextView, String>>,
        val preCTAViews: List<View> = emptyList(),
        val ctaView: View?
    )

    /**
     * Plays the entry animation once per [VelocityNativeAd] when the
     * `entryAnimationEnabled` config flag is on. The views of each
     * supported layout binding are grouped into header, body text,
     * pre-CTA and CTA views; other bindings are left untouched.
     */
    fun playEntryAnimation(view: VelocityNativeAdView, ad: VelocityNativeAd, binding: ViewBinding) {
        /**
         * With the flag off, nothing changes, not even hasPlayedEntryAnimation.
         */
        if (!ad.adsConfig.getBoolean("entryAnimationEnabled")) return
        /**
         * Once-per-ad guard, so binding the same ad again does not replay the animation.
         */
        if (ad.hasPlayedEntryAnimation) return

        /**
         * Example: a small binding with its brand icon GONE and its CTA visible gives header
         * [brandName, sponsoredLabel], body [title], no pre-CTA views, and ctaContainer as the
         * CTA.
         */
        val views = when (binding) {
            is VelocityAdExtraSmallBinding -> AnimationViews(
                headerViews = buildList {
                    // A hidden icon is left out of the list, so its alpha is not touched.
                    if (binding.brandIcon.visibility == View.VISIBLE) add(binding.brandIcon)
                    add(binding.brandName)
                    add(binding.brandSeparator)
                    add(binding.sponsoredLabel)
                    add(binding.chevron)
                },
                bodyTextViews = listOf(binding.title to binding.title.text.toString()),
                preCTAViews = emptyList(),
                ctaView = null
            )
            is VelocityAdSmallBinding -> AnimationViews(
                headerViews = buildList {
                    if (binding.brandIcon.visibility == View.VISIBLE) add(binding.brandIcon)
                    add(binding.brandName)
                    add(binding.sponsoredLabel)
                },
                bodyTextViews = listOf(binding.title to binding.title.text.toString()),
                preCTAViews = emptyList(),
                ctaView = binding.ctaContainer.takeIf { it.visibility == View.VISIBLE }
            )
            is VelocityMediumAdBinding -> {
                // The medium and large layouts take their header views from the nested header
                // binding.
                val h = binding.header
                AnimationViews(
                    headerViews = buildList {
                        if (h.brandIcon.visibility == View.VISIBLE) add(h.brandIcon)
                        if (h.squareImage.visibility == View.VISIBLE) add(h.squareImage)
                        add(h.brandName)
                        add(h.title)
                    },
                    bodyTextViews = buildList {
                        // The body list may hold zero, one or two texts, depending on which
                        // descriptions are visible.
                        if (binding.description.visibility == View.VISIBLE)
                            add(binding.description to binding.description.text.toString())
                        if (h.descriptionInner.visibility == View.VISIBLE)
                            add(h.descriptionInner to h.descriptionInner.text.toString())
                    },
                    preCTAViews = emptyList(),
                    ctaView = binding.cta.container.takeIf { it.visibility == View.VISIBLE }
                )
            }
            is VelocityAdLargeBinding -> {
                val h = binding.header
                AnimationViews(
                    headerViews = buildList {
                        if (h.brandIcon.visibility == View.VISIBLE) add(h.brandIcon)
                        add(h.brandName)
                        add(h.title)
                    },
                    bodyTextViews = listOf(binding.description to binding.description.text.toString()),
                    preCTAViews = if (binding.heroImage.visibility == View.VISIBLE)
                        listOf(binding.heroImage) else emptyList(),
                    ctaView = binding.cta.container.takeIf { it.visibility == View.VISIBLE }
                )
            }
            else -> return
        }

        // Hide every view so the animator starts from alpha 0.
        views.headerViews.forEach { it.alpha = 0f }
        /**
         * Only the TextView half of each pair is faded; the captured string stays with it for the
         * animator.
         */
        views.bodyTextViews.forEach { (tv, _) -> tv.alpha = 0f }
        views.preCTAViews.forEach { it.alpha = 0f }
        /**
         * A null CTA is skipped by the safe call.
         */
        views.ctaView?.alpha = 0f

        /**
         * The callback wraps the host view and is handed to the animator.
         */
        val callback = NativeAdViewCallback(view, 1)
        val animator = AdEntryAnimator(
            primaryViews = views.headerViews,
            textPairs = views.bodyTextViews,
            secondaryViews = views.preCTAViews,
            fallbackView = views.ctaView,
            onComplete = { callback.invoke() }
        )

        // Mark the ad as played before the animator starts.
        ad.hasPlayedEntryAnimation = true

        // Keep a reference to the running animator on the view.
        view.entryAnimator = animator
        /**
         * Started only after it is stored on the view, so the reference is in place while it runs.
         */
        animator.start()
    }

    /**
     * Stops any running impression monitor on [view], attaches the view
     * for OMID and, unless the impression was already recorded, installs
     * a monitor that records it through [tracker].
     */
    fun setupImpressionTracking(
        view: VelocityNativeAdView,
        tracker: AdInteractionTracker?,
        clickOptions: ClickOptions?
    ) {
        // Runs before both early returns, so an earlier monitor never outlives a rebind, even when
        // tracking is skipped.
        view.stopImpressionMonitor()

        // A null tracker gets neither an OMID view attachment nor a monitor.
        if (tracker == null) {
            VelocityLogger.logDebug("", "setupImpressionTracking: tracker is null — skipping monitor installation")
            return
        }

        // Attach the host view as the OMID view before the impression can fire.
        tracker.ad.attachOmidView(view)

        // No monitor is needed once the impression has been recorded.
        if (tracker.impressionRecorded.get()) {
            // The OMID view was still attached above, but no monitor is created once the
            // impression is recorded.
            VelocityLogger.logDebug("", "setupImpressionTracking: impression already fired — skipping monitor installation")
            return
        }

        // The visibility callback records the impression through the tracker that was passed in.
        val monitor = ViewabilityTracker(
            view = view,
            timeThreshold = clickOptions,
            callback = AdVisibilityCallback {
                tracker.trackImpression()
            }
        )
        // Stored before start so a later stopImpressionMonitor call can reach it.
        view.impressionMonitor = monitor
        monitor.start()
    }
}
