/*
 * Holds the text and URL assets of one native ad and builds its large image URL on request. The
 * raw large image URL is private, so callers reach it only through getLargeImageUrl. That method
 * fills the {{width}} and {{height}} tokens, and its no-argument form passes the companion
 * defaults.
 */
package io.meltavan.sdk.models

/**
 * A native ad and its assets.
 *
 * @property adId          The ad id.
 * @property title         The headline text of the ad.
 * @property description   The ad description text.
 * @property callToAction  Call to Action text.
 * @property advertiserName The sponsor name.
 * @property advertiserIconUrl URL to the advertiser's icon.
 * @property largeImageUrl URL to the large image of the native ad (supports {{width}} and {{height}} tokens).
 * @property squareImageUrl URL to the square image of the native ad.
 * @property clickUrl      The click URL of the ad.
 * @property impressionUrl The impression URL of the ad.
 */
data class NativeAd(
    val adId: String,
    val title: String,
    val description: String,
    val callToAction: String,
    val advertiserName: String,
    val sponsoredLabel: String,
    val badgeLabel: String,
    val advertiserIconUrl: String,
    private val largeImageUrl: String? = null,
    val squareImageUrl: String? = null,
    val clickUrl: String,
    val impressionUrl: String,
    val preliminaryText: String? = null
) {
    /**
     * Tests the raw stored value rather than the resolved one, so it is true exactly when
     * getLargeImageUrl returns non-null.
     */
    internal fun containsLargeImage(): Boolean = largeImageUrl != null

    /**
     * Resolves the large image URL with the default width and height.
     */
    fun getLargeImageUrl(): String? = getLargeImageUrl(DEFAULT_LARGE_IMAGE_WIDTH, DEFAULT_LARGE_IMAGE_HEIGHT)

    /**
     * Resolves the large image URL by replacing the {{width}} and {{height}} 
     * tokens with custom width and height values.
     *
     * @param width The target image width.
     * @param height The target image height.
     * @return The resolved image URL string, or null if no large image is configured.
     * Unless both width and height are positive, 1920 x 640 is used.
     */
    fun getLargeImageUrl(width: Int, height: Int): String? {
        val rawUrl = largeImageUrl ?: return null
        // A URL with neither token is returned unchanged, so the size arguments are then ignored
        // and never checked.
        if (!rawUrl.contains("{{width}}") && !rawUrl.contains("{{height}}")) return rawUrl
        // Both dimensions fall back together: (300, 0) yields 1920 x 640, not 300 x 640.
        val validSize = width > 0 && height > 0
        val validWidth = if (validSize) width else DEFAULT_LARGE_IMAGE_WIDTH
        val validHeight = if (validSize) height else DEFAULT_LARGE_IMAGE_HEIGHT
        // replace substitutes every occurrence, so a token that appears twice gets the same value
        // both times; for example, img_{{width}}x{{height}} with 600, 200 becomes img_600x200.
        return rawUrl.replace("{{width}}", validWidth.toString())
            .replace("{{height}}", validHeight.toString())
    }

    companion object {
        const val DEFAULT_LARGE_IMAGE_WIDTH = 1920
        const val DEFAULT_LARGE_IMAGE_HEIGHT = 640
    }
}
