/*
 * Adapts an HTML creative to the fullscreen base. It checks the markup when the player is set up,
 * gives the web view a white background on attach, and answers the base's orientation, placement,
 * duration and tracker queries from the spec. buildConfig combines the spec, the format, the
 * safe-area insets and an optional restore frame into a nested map with a creative section and a
 * config section.
 */
package io.meltavan.sdk.fullscreen

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import unnamed.AdConfigHolder
import unnamed.LoadConfig
import unnamed.Orientation

internal class HtmlSurfaceContent(
    context: Context,
    private val spec: AdConfigHolder.HtmlCreative,
    adData: LoadConfig,
    adId: String,
    didCross: Boolean = false,
    isPreview: Boolean = false,
    persistBlobs: Boolean = false,
) : BaseFullscreenContent(context, adData, adId, "HtmlSurfaceContent", didCross, isPreview, persistBlobs) {

    override fun initPlayer() {
        if (!FullscreenAdView.isValidAd(spec.markup)) {
            // Markup that fails AdHtmlValidator replaces cachedMarkup with an empty string; valid
            // markup leaves it untouched.
            cachedMarkup = ""
        }
    }

    override fun onAttach(parent: FrameLayout) {
        surface.setWebViewBackgroundColor(Color.WHITE)
    }

    override fun buildConfig(
        format: String,
        restoreFrame: String?,
        top: Int,
        right: Int,
        bottom: Int,
        left: Int,
    ): Map<String, Any?> {
        val htmlMap = mutableMapOf<String, Any?>(
            "markup" to spec.markup,
            "displayDurationSeconds" to spec.displayDurationSeconds,
        )
        // Each of the three orientations maps to its own lowercase string, so the orientation key
        // is always present.
        when (spec.orientation) {
            Orientation.Portrait -> htmlMap["orientation"] = "portrait"
            Orientation.Landscape -> htmlMap["orientation"] = "landscape"
            Orientation.Any -> htmlMap["orientation"] = "any"
        }
        spec.clickDestination?.let { cd ->
            val cdMap = mutableMapOf<String, Any?>("kind" to cd.kind)
            if (cd.url.isNotEmpty()) cdMap["url"] = cd.url
            htmlMap["clickDestination"] = cdMap
        }
        // Width and height are written only when the spec sets them.
        spec.declaredWidth?.let { htmlMap["width"] = it }
        spec.declaredHeight?.let { htmlMap["height"] = it }

        val config = mutableMapOf<String, Any?>(
            "format" to format,
            "platform" to "android",
            "sdkVersion" to "0.11.0",
            "safeArea" to mapOf("top" to top, "right" to right, "bottom" to bottom, "left" to left),
            "creativeBaseUrl" to "https://creative.androidplatform.net/",
        )
        // The restoreFrame key is present only when a frame is passed in.
        if (restoreFrame != null) {
            config["restoreFrame"] = restoreFrame
        }
        return mapOf(
            "creative" to mapOf("type" to "html", "html" to htmlMap),
            "config" to config,
        )
    }

    override fun getConfig(): Orientation = spec.orientation

    override fun isReady2(): Boolean = skippable

    override fun getPlacements(): List<String> = spec.clickTrackers

    override fun getDurationMs(): Long = spec.displayDurationSeconds * 1000L

    override fun getTrackers(): List<String> = spec.impressionTrackers

    private val skippable: Boolean = true
}
