/*
 * Lays out children like a RelativeLayout, but first resizes any child whose RatioLayoutParams
 * carry a width or height ratio strictly between 0 and 1. Each measure pass rebuilds the pixel
 * size from the child's original rule times the ratio. The base is the parent size, the child's
 * last measured size, or a fixed size. The result is written into the layout params before
 * RelativeLayout measures. RatioLayoutParams also anchors a child to a named sibling element, or
 * applies a fallback rule when no sibling matches.
 */
package io.bidmachine.rendering.internal.view

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.core.view.children
import com.safedk.android.analytics.brandsafety.DetectTouchUtils
import io.bidmachine.rendering.internal.RenderElement
import io.bidmachine.rendering.internal.adform.AdformElement
import io.bidmachine.rendering.model.LayoutRule
import io.bidmachine.rendering.model.RuleAnchor
import kotlin.math.roundToInt

class MeasuringRelativeLayout @JvmOverloads constructor(
    context: Context,
) : RelativeLayout(context) {

    override fun onMeasure(
        widthMeasureSpec: Int,
        heightMeasureSpec: Int,
    ) {
        // Only the spec size less padding is used; the spec mode is not consulted.
        val width = View.MeasureSpec.getSize(widthMeasureSpec)
            .minus(paddingLeft).minus(paddingRight)
        val height = View.MeasureSpec.getSize(heightMeasureSpec)
            .minus(paddingTop).minus(paddingBottom)
        children.forEach { child ->
            val params = child.layoutParams
            if (params is RatioLayoutParams) {
                if ((0F < params.widthRatio) && (params.widthRatio < 1F)) {
                    // contentSize is the measured size from the previous pass while the child still
                    // wraps its content; before any pass, or once scaled, it is 0, so resolveSize
                    // returns null and the size is left unchanged.
                    params.resolveSize(
                        rule = params.widthRule,
                        parentSize = width,
                        contentSize = if (params.width == params.widthRule) child.measuredWidth else 0,
                        ratio = params.widthRatio,
                    )?.also { size ->
                        params.width = size
                    }
                }
                if ((0F < params.heightRatio) && (params.heightRatio < 1F)) {
                    params.resolveSize(
                        rule = params.heightRule,
                        parentSize = height,
                        contentSize = if (params.height == params.heightRule) child.measuredHeight else 0,
                        ratio = params.heightRatio,
                    )?.also { size ->
                        params.height = size
                    }
                }
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    private fun ViewGroup.LayoutParams.resolveSize(
        rule: Int,
        parentSize: Int,
        contentSize: Int,
        ratio: Float,
    ): Int? {
        // Example: MATCH_PARENT with a parent of 400 and ratio 0.5 gives 200; a fixed rule of 300
        // with ratio 0.25 gives 75.
        val base = when (rule) {
            ViewGroup.LayoutParams.MATCH_PARENT -> parentSize
            ViewGroup.LayoutParams.WRAP_CONTENT -> contentSize
            else -> if (rule > 0) {
                rule
            } else {
                // Other negative rules yield null, leaving the size as it is.
                return null
            }
        }
        return if (base == 0) {
            null
        } else {
            (base * ratio).roundToInt()
        }
    }

    override fun dispatchTouchEvent(me: MotionEvent): Boolean {
        DetectTouchUtils.viewOnTouch("io.bidmachine", this, me)
        return super.dispatchTouchEvent(me)
    }

    /**
     * widthRule and heightRule keep the original request while width and height are overwritten,
     * so each pass scales from the rule again instead of compounding.
     */
    class RatioLayoutParams(
        val widthRule: Int,
        val heightRule: Int,
    ) : RelativeLayout.LayoutParams(widthRule, heightRule) {

        var widthRatio: Float = 1f
        var heightRatio: Float = 1f

        fun applyRule(
            rule: LayoutRule?,
            alignRule: RuleAnchor,
            alignRuleSame: Int,
            alignRuleOpposite: Int,
            fallbackRule: Int,
            elements: List<RenderElement>,
        ) {
            rule ?: return
            // The target is the content view of the first element whose name equals targetId;
            // every element is cast to AdformElement, so the list must hold only those.
            val targetView = rule.targetId?.takeIf { it.isNotEmpty() }
                ?.let { targetId ->
                    elements.firstOrNull { element ->
                        (element as AdformElement).adformConfig.name == targetId
                    }?.let { element ->
                        (element as AdformElement).contentView()
                    }
                }
            if (targetView != null) {
                // An anchor equal to alignRule picks the same-side verb, and any other anchor
                // picks the opposite one, relative to the target's view id.
                addRule(
                    if (rule.anchor == alignRule) alignRuleSame else alignRuleOpposite,
                    targetView.id,
                )
            } else {
                // With no named target, only the fallback verb is added, set to TRUE.
                addRule(fallbackRule)
            }
        }
    }
}
