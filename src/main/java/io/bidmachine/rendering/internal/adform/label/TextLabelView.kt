/*
 * Renders a text label ad element as a plain TextView. applyText copies the model text and the
 * optional style values onto the view, registers the element with the controller and refreshes it.
 * applyBackground either hands the view, corner radius and border to a video presenter, or draws a
 * rounded gradient background with an optional stroke.
 */
package io.bidmachine.rendering.internal.adform.label

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.TextView
import io.bidmachine.rendering.AdContent
import io.bidmachine.rendering.internal.VideoPresenter
import io.bidmachine.rendering.internal.adform.AdformElement
import io.bidmachine.rendering.internal.adform.AdformHost
import io.bidmachine.rendering.internal.detector.brokencreative.BrokenCreativeDetector
import io.bidmachine.rendering.internal.event.EventListener
import io.bidmachine.rendering.model.AdModel
import io.bidmachine.rendering.model.LabelStyle
import io.bidmachine.util.gradient.GradientBuilder
import io.bidmachine.util.resolve

class TextLabelView(
    context: Context,
    controller: Any,
    content: AdContent,
    adModel: AdModel,
    host: AdformHost,
    eventListener: EventListener,
    brokenCreativeDetector: BrokenCreativeDetector?,
) : AdformElement(context, controller, content, adModel, host, eventListener, brokenCreativeDetector) {

    private val textView = TextView(context)

    override fun getView(): View = textView

    override fun applyText() {

        val text = adModel.text
        textView.text = text

        with(style) {
            color?.let { textView.setTextColor(it.toInt()) }
            // Sizes are applied in density-independent units and only when positive, so a zero or
            // negative size keeps the TextView default.
            textSize?.takeIf { it > 0 }?.let { textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, it) }
            fontStyle?.let { textView.typeface = Typeface.create(Typeface.DEFAULT, it.typefaceStyle) }
            maxLines?.takeIf { it > 0 }?.let { textView.maxLines = it }
            // The resolved value is added as extra spacing between lines with a multiplier of 1,
            // so each line grows by a fixed amount rather than a proportion.
            lineSpacing?.resolve(context)?.let { spaceAdd ->
                textView.setLineSpacing(spaceAdd.toFloat(), 1f)
            }
            // Vertical centering is always set, and the style alignment's gravity is OR-ed onto
            // it.
            textView.gravity = Gravity.CENTER_VERTICAL or this.alignment.gravity
            shadowColor?.let { color ->
                // The same offset is used horizontally and vertically
                val offset = 1f.resolve(context).toFloat()
                textView.setShadowLayer(1f.resolve(context).toFloat(), offset, offset, color)
            }

            textView.includeFontPadding = false
        }
        // Registration and refresh run only after every style value has been applied to the view.
        controller.onElementCreated(this)

        refresh()
    }

    override fun applyBackground(target: View?, presenter: VideoPresenter?) {
        val alignment = LabelStyle.defaultAlignment


        with(style) {
            // A missing radius gives square corners (0).
            val cornerRadius: Int = this.cornerRadius?.resolve(context)?.toInt() ?: 0
            val borderColor = color
            var borderStyle: io.bidmachine.rendering.model.BorderStyle? = null
            // A border is built only when it is enabled, the style has a color and the resolved
            // width truncates to a positive integer; the style color serves as the border color.
            if (borderEnabled == true && borderColor != null) {
                borderWidth?.resolve(context)?.also { borderWidth ->

                    if (borderWidth.toInt() > 0)
                        borderStyle = io.bidmachine.rendering.model.BorderStyle(
                            borderWidth.toInt(),
                            borderColor.toInt()
                        )
                }

            }
            if (presenter != null) {
                // With a presenter, the radius and border go to its bind call and no background is
                // set here.
                presenter
                    .bind(adContent, textView, cornerRadius, borderStyle)
            } else {
                val gradient = GradientBuilder()
                gradient.setCornerRadius(cornerRadius)
                borderStyle?.let { borderStyle ->
                    val borderWidth = borderStyle.width
                    gradient.applyStroke(borderWidth, borderStyle.color)
                    // The padding keeps text inside the stroke and shifts it by the resolved 2f: a
                    // width of 6 with 2f resolving to 4 gives left 6, top 2, right 6, bottom 10.
                    textView.setPadding(
                        borderWidth, 0 + borderWidth - 2f.resolve(
                            context
                        ).toInt(), borderWidth, borderWidth + 2f.resolve(context).toInt()
                    )
                }
                textView.background = gradient
            }
        }
    }

    companion object

}
