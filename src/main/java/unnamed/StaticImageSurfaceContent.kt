/*
 * Adapts an image creative to BaseFullscreenContent, taking duration, trackers, placements and
 * settings straight from the CreativeData.ImageAd. initPlayer sets the player element id to an
 * empty string rather than creating one. buildConfig assembles a two-part map: a creative entry of
 * type image, and a config entry. The config entry holds the format, platform, SDK version,
 * safe-area insets and creative base URL, plus optional orientation and theme keys.
 */
package unnamed

import android.content.Context
import io.meltavan.sdk.fullscreen.BaseFullscreenContent

class StaticImageSurfaceContent(
    context: Context,
    val creativeData: AdConfigHolder.CreativeData.ImageAd,
    loadConfig: LoadConfig,
    adUnitId: String,
    isSoundEnabled: Boolean = false,
    isSkippable: Boolean = false,
    isAwaitingWebView: Boolean = false,
) : BaseFullscreenContent(
    context,
    loadConfig,
    adUnitId,
    "StaticImageSurfaceContent",
    isSoundEnabled,
    isSkippable,
    isAwaitingWebView,
) {
    override fun getDurationMs(): Long = creativeData.displayDurationSeconds * 1000L
    override fun isReady2(): Boolean = false
    override fun getTrackers(): List<String> {
        return creativeData.impressionTrackers
    }
    override fun getPlacements(): List<String> {
        return creativeData.clickTrackers
    }

    override fun getConfig(): Orientation {
        return creativeData.orientation
    }

    override fun initPlayer() {
        cachedMarkup = ""
    }

    override fun buildConfig(
        creativeFormatName: String,
        orientation: String?,
        topSafeAreaHeight: Int,
        rightSafeAreaHeight: Int,
        bottomSafeAreaHeight: Int,
        leftSafeAreaHeight: Int
    ): Map<String, Any?> {
        val creative = creativeData
        val creativeCfg = mapOf("type" to "image", "image" to creative.imageUrl)
        val configMutableMap = mutableMapOf<String, Any?>(
            "format" to creativeFormatName,
            "platform" to "android",
            "sdkVersion" to "0.11.0",
            "safeArea" to mapOf(
                "top" to topSafeAreaHeight,
                "right" to rightSafeAreaHeight,
                "bottom" to bottomSafeAreaHeight,
                "left" to leftSafeAreaHeight
            ),
            "creativeBaseUrl" to "https://creative.androidplatform.net/"
        )
        // restoreFrame is added only when an orientation is given.
        orientation?.let { configMutableMap["restoreFrame"] = it }
        val contentTheme = creative.markup
        // An inline theme takes precedence; themeUrl is used only when theme is null and the URL
        // is non-blank, so a blank URL leaves both keys out.
        if (contentTheme != null) {
            configMutableMap["theme"] = contentTheme
        } else { creative.baseUrl?.takeIf { it.isNotBlank() }?.let { configMutableMap["themeUrl"] = it } }
        // For example, with a null orientation, a null theme and a themeUrl of " ", config holds
        // only format, platform, sdkVersion, safeArea and creativeBaseUrl.
        return mapOf("creative" to creativeCfg, "config" to configMutableMap)
    }
}
