/*
 * The sizes a native ad view can be requested in, smallest first.
 */
package io.meltavan.sdk.ads.nativead

enum class VelocityNativeAdViewSize {
    XS, S, M, L
}
