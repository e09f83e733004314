/*
 * The sizes a native ad view can be requested in, smallest first, with the card height of each.
 * The Large card can collapse to a bar; its two heights are the companion constants.
 */
package io.meltavan.sdk.ads.nativead

enum class VelocityNativeAdViewSize(val heightDp: Int) {
    XS(56), S(88), M(160), L(340);

    companion object {
        const val LARGE_EXPANDED_HEIGHT_DP = 340
        const val LARGE_COLLAPSED_HEIGHT_DP = 180
    }
}
