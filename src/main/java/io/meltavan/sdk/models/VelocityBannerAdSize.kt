/*
 * Describes a banner's width and height in dp together with a size class that the SDK maps to an
 * AdType. The private constructor limits creation to three fixed standard sizes, an adaptive size
 * derived from a width, and a custom size; the last two always carry the "adaptive" class.
 * Instances behave as value objects, with equality and hashing over width, height and size class.
 */
package io.meltavan.sdk.models

import android.content.Context
import kotlin.math.roundToInt
import unnamed.AdType

class VelocityBannerAdSize private constructor(
    /** Width of the banner in density-independent pixels. */
    val widthDp: Int,
    /** Height of the banner in density-independent pixels. */
    val heightDp: Int,
    /**
     * Size class name: "banner", "mrec" or "leaderboard" for the standard sizes, and
     * "adaptive" for custom and adaptive sizes.
     */
    internal val sizeClass: String,
) {
    /**
     * The [AdType] this size maps to. Unrecognized [sizeClass] values fall back
     * to [AdType.Adaptive].
     */
    internal val adType: AdType
        get() = when (sizeClass) {
            "banner" -> AdType.Banner
            "mrec" -> AdType.Mrec
            "leaderboard" -> AdType.Leaderboard
            else -> AdType.Adaptive
        }

    companion object {
        /**
         * 320dp × 50dp (banner).
         */
        @JvmField
        val BANNER: VelocityBannerAdSize = VelocityBannerAdSize(320, 50, "banner")

        /**
         * 300dp × 250dp (medium rectangle).
         */
        @JvmField
        val MREC: VelocityBannerAdSize = VelocityBannerAdSize(300, 250, "mrec")

        /**
         * 728dp × 90dp (leaderboard).
         */
        @JvmField
        val LEADERBOARD: VelocityBannerAdSize = VelocityBannerAdSize(728, 90, "leaderboard")

        /**
         * Adaptive banner size for the given width. The width is coerced to at least 1dp; the
         * height is width × 50 / 320, rounded and clamped to 32..90dp. The size class is "adaptive".
         *
         * @param widthDp Width in density-independent pixels.
         */
        @JvmStatic
        fun getAdaptiveBannerAdSize(context: Context, widthDp: Int): VelocityBannerAdSize {
            // Zero or negative widths become 1dp, which then ends up at the 32dp minimum height.
            val width = maxOf(1, widthDp)
            // Height follows the 320:50 ratio, and roundToInt rounds halves up. Width 400 gives
            // 62.5, which becomes 63. Width 100 gives 15.625, rounded to 16 and raised to 32.
            // Width 728 gives 113.75, rounded to 114 and capped at 90.
            val height = (width * 50.0 / 320.0).roundToInt().coerceIn(32, 90)
            return VelocityBannerAdSize(width, height, "adaptive")
        }

        /**
         * Custom ad size. Coerces both dimensions to a minimum of 1dp; never throws.
         *
         * The [sizeClass] for custom sizes is always "adaptive".
         */
        @JvmStatic
        fun custom(widthDp: Int, heightDp: Int): VelocityBannerAdSize =
            VelocityBannerAdSize(
                maxOf(1, widthDp),
                maxOf(1, heightDp),
                "adaptive",
            )
    }

    /**
     * Because sizeClass is compared, custom(320, 50) is not equal to BANNER even though the
     * dimensions match, and its adType is Adaptive rather than Banner.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is VelocityBannerAdSize) return false
        return widthDp == other.widthDp &&
            heightDp == other.heightDp &&
            sizeClass == other.sizeClass
    }

    /**
     * Combines the same three fields as equals with the usual 31 multiplier, so equal sizes always
     * share a hash code.
     */
    override fun hashCode(): Int {
        var result = widthDp
        result = 31 * result + heightDp
        result = 31 * result + sizeClass.hashCode()
        return result
    }

    /**
     * For example, MREC prints as VelocityBannerAdSize(300x250, mrec).
     */
    override fun toString(): String = "VelocityBannerAdSize(${widthDp}x$heightDp, $sizeClass)"
}
